/*
 * Turns the reader forward by calling turnPage with 1 whenever the banner is tapped, then records
 * the click for analytics.
 */
package com.zalratec.view;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerAdClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerAdClickListener(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ReaderFacade.getInstance().turnPage(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
