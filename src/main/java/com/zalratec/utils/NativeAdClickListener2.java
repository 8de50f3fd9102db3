/*
 * Handles a tap on a native ad view from an AdLoader. It tags the activity's intent with
 * CLICK_TYPE "1" and forwards the click to the ad object, passing 1 to NatiAd or the view to
 * NativeAd. It then reports the click, fires the optional action callback and passes the view to
 * the analytics tracker.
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

class NativeAdClickListener2 implements View.OnClickListener {
    final AdLoader owner;
    final Object adObject;
    final AdvertData advert;
    final AdActionListener callback;

    NativeAdClickListener2(AdLoader owner, Object adObject, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.adObject = adObject;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Set before the ad handles the click, so anything the ad starts from this activity can
        // read the tag from the intent.
        owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // Objects of any other type skip the SDK click, but the click report and callback below
        // still run.
        if (adObject instanceof NatiAd) {
            ((NatiAd) adObject).click(owner.activity, 1);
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
