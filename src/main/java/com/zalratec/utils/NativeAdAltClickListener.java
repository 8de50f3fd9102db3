/*
 * Handles a tap on a native ad view built by an AdLoader. It tags the activity's intent with
 * CLICK_TYPE "1" and forwards the click to the ad object according to its concrete type. It then
 * reports the click for the loader's page, fires the optional action callback and passes the view
 * to the analytics tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import app.ads.model.NativeAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdAltClickListener implements View.OnClickListener {
    final AdLoader owner;
    final Object adObject;
    final AdvertData advert;
    final AdActionListener callback;

    NativeAdAltClickListener(AdLoader owner, Object adObject, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.adObject = adObject;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The extra goes onto the activity's intent before the ad handles the click, so later
        // readers of that intent see it.
        owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // NatiAd gets click with 2 and NativeAd gets the view registered; any other object gets no
        // SDK click, but the click is still reported below.
        if (adObject instanceof NatiAd) {
            ((NatiAd) adObject).click(owner.activity, 2);
        } else if(adObject instanceof NativeAd){
            ((NativeAd) adObject).registerClick(view);
        }
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
