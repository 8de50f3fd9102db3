/*
 * Handles taps on the reader banner. When the banner's context is a ReaderActivity, it records a
 * statistics event and asks AdvertManager to load ad GG-87; any other context skips both. The
 * Sensors click tracking at the end runs in every case.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.view.AdvertManager;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerClickListener implements View.OnClickListener {
    final ReaderBannerView bannerView;

    BannerClickListener(ReaderBannerView view) {
        this.bannerView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (this.bannerView.getContext() != null && this.bannerView.getContext() instanceof ReaderActivity) {
            StatisticsManager.getInstance().trackEvent("GG-87", "2538", "2-1");
            AdvertManager.getInstance(this.bannerView.getContext()).loadAdById(true, "GG-87");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
