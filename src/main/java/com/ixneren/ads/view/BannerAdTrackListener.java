/*
 * Click listener for the banner view whose only action is to report each click to Sensors
 * auto-tracking.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerAdTrackListener implements View.OnClickListener {
    final AdvtisementBannerView bannerView;

    BannerAdTrackListener(AdvtisementBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
