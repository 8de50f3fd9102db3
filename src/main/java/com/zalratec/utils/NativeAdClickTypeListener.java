/*
 * Forwards a click on a native ad view to the SDK ad object and records it. Before dispatching, it
 * marks the owning activity's intent with CLICK_TYPE "1". A NatiAd target gets click(activity, 2),
 * and a NativeAd registers the view. Any other target skips the SDK call. The click is then
 * reported, the optional listener is notified and the click is tracked.
 */
package com.zalratec.utils;

import android.view.View;

import app.ads.model.NativeAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NativeAdClickTypeListener implements View.OnClickListener{
    final AdLoader owner;
    final Object target;
    final AdvertData advert;
    final AdActionListener callback;

    NativeAdClickTypeListener(AdLoader owner, Object target, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.target = target;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The extra is written onto the activity's existing intent, so later readers of that
        // intent can see it.
        owner.activity.getIntent().putExtra("CLICK_TYPE", "1");
        // This listener passes 2 to NatiAd.click, where its siblings pass 1.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(owner.activity, 2);
        } else if (target instanceof NativeAd) {
            ((NativeAd) target).registerClick(v);
        }
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
