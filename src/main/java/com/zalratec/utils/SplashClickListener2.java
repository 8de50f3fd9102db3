package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Close icon of an aggregation page's native ad: opens the VIP page, where ads can be removed.
 */
class SplashClickListener2 implements View.OnClickListener {
    final AdvertSdkLoader loader;
    final AdvertData advert;

    SplashClickListener2(AdvertSdkLoader loader, AdvertData advert) {
        this.loader = loader;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(loader.activity, loader.advId, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
