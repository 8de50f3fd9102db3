/*
 * Handles a click on a rendered native advert owned by an AdLoader. It marks the activity's Intent
 * with CLICK_TYPE 1, reports the click under the loader's pageId and forwards the click to the
 * NatiAd. It then notifies the optional callback.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdClickTrackListener implements View.OnClickListener {
    final AdvertData advert;
    final NatiAd nativeAd;
    final com.ixneren.ads.listener.AdActionListener callback;
    final AdLoader owner;

    AdClickTrackListener(AdLoader loader, AdvertData data, NatiAd ad, com.ixneren.ads.listener.AdActionListener listener) {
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
        // A null callback is skipped; the click report and the SDK click have already run by then,
        // so they happen either way.
        com.ixneren.ads.listener.AdActionListener c = callback;
        if (c != null)
            c.onAdClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
