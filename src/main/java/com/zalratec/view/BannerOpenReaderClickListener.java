/*
 * Opens the VIP advert screen for the banner's ad slot when tapped, passing the banner view's own
 * context, and then records the click for analytics.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerOpenReaderClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerOpenReaderClickListener(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ReaderNavigator.showVipAdvert(bannerView.getContext(), bannerView.adSlot);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
