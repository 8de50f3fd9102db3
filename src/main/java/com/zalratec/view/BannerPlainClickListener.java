/*
 * Handles taps on the banner without any action of its own beyond forwarding the click to the
 * analytics tracker.
 */
package com.zalratec.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerPlainClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerPlainClickListener(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        /* do nothing */
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
