/*
 * Handles taps on the banner's close control. It opens the VIP center for the advert, lets
 * AdBannerUtil.onCloseClick do its close handling, then reports the tap to Sensors auto-tracking.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class BannerCloseClickListener implements View.OnClickListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerCloseClickListener(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The VIP center opens before onCloseClick runs, so the navigation is triggered even if
        // close handling then alters the banner.
        ReaderNavigator.openVipCenterFromAd(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        this.bannerUtil.onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
