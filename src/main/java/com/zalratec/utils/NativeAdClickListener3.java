/*
 * Click listener for a native ad. Each tap reports a click with the AdLoader's activity and
 * pageId, forwards the click to the NatiAd with the activity and 1, calls the optional
 * AdActionListener, and then passes the view to the Sensors Data tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickListener3 implements View.OnClickListener {
    final AdActionListener listener;
    final AdLoader loader;
    final AdvertData advert;
    final NatiAd nativeAd;

    NativeAdClickListener3(AdLoader insertAdUtils, AdvertData advertData, NatiAd natiAd, AdActionListener adActionListener) {
        this.loader = insertAdUtils;
        this.advert = advertData;
        this.nativeAd = natiAd;
        this.listener = adActionListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        com.ixneren.ads.utils.AdvertReporter.reportClick(this.loader.activity, this.loader.pageId, this.advert);
        this.nativeAd.click(this.loader.activity, 1);
        // The action listener may be null, and then only the report, the ad click and the tracking
        // run.
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
