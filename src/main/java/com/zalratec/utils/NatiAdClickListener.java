package com.zalratec.utils;

import android.view.View;

import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click on the inner ad view of an aggregation page's native ad: the SDK ad is clicked (type 1), the click is
 * reported for the loader's slot and the caller's callback is told.
 */
class NatiAdClickListener implements View.OnClickListener {
    final AdvertSdkLoader loader;
    final Object adSource;
    final AdvertData advert;
    final AdvertCallback callback;

    NatiAdClickListener(AdvertSdkLoader loader, Object adSource, AdvertData advert, AdvertCallback callback) {
        this.loader = loader;
        this.adSource = adSource;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        loader.activity.getIntent().putExtra("CLICK_TYPE", "1");
        if (adSource instanceof NatiAd) {
            ((NatiAd) adSource).click(loader.activity, 1);
        }
        AdvertReporter.reportClick(loader.activity, loader.advId, advert);
        if (callback != null) {
            callback.onClick(advert);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
