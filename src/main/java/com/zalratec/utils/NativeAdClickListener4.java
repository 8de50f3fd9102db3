/*
 * Handles a click on a native advert owned by an AdLoader. In order, it sets CLICK_TYPE 1 on the
 * activity's Intent, reports the click under the loader's pageId, forwards the click to the NatiAd
 * and calls the callback if there is one.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickListener4 implements View.OnClickListener {
    final AdvertData advert;
    final NatiAd nativeAd;
    final com.ixneren.ads.listener.AdActionListener callback;
    final AdLoader owner;

    NativeAdClickListener4(AdLoader loader, AdvertData data, NatiAd ad, com.ixneren.ads.listener.AdActionListener listener) {
        owner = loader;
        advert = data;
        nativeAd = ad;
        callback = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        nativeAd.click(owner.activity, 1);
        // The callback may be null; the click report and the SDK click run whether or not it is
        // present.
        com.ixneren.ads.listener.AdActionListener c = callback;
        if (c != null)
            c.onAdClick();
        // Sensors tracking runs last, after every other step, including the callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
