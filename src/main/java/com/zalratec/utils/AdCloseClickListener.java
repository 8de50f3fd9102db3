/*
 * Handles taps on the banner's close layout. It opens the VIP center with the banner helper's
 * activity, the ad-slot id and the advert held by the enclosing close callback, then hands the
 * close to the helper.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdCloseClickListener implements View.OnClickListener {
    final BannerAdCloseCallback outer;

    AdCloseClickListener(BannerAdCloseCallback outer) {
        this.outer = outer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(outer.bannerUtil.mActivity, outer.bannerUtil.mAdvId, outer.advert);
        // Runs after the VIP center has been requested and before the click is tracked.
        outer.bannerUtil.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
