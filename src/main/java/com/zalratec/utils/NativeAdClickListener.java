/*
 * Forwards a click on a native ad view to the SDK ad object and records it. A NatiAd target gets
 * click(activity, 1). A NativeAd target registers the clicked view. Any other target, including
 * null, skips the SDK call. In every case, the click is then reported for the loader's page, the
 * optional action listener is notified and the click is tracked.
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

class NativeAdClickListener implements View.OnClickListener {
    final AdLoader owner;
    final Object target;
    final AdvertData advert;
    final AdActionListener callback;

    NativeAdClickListener(AdLoader owner, Object target, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.target = target;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The SDK call depends on the target's runtime type, because it is held only as an Object.
        if (target instanceof NatiAd) {
            ((NatiAd) target).click(owner.activity, 1);
        } else if (target instanceof NativeAd) {
            ((NativeAd) target).registerClick(v);
        }
        // This report runs whether or not the target matched either ad type.
        AdvertReporter.reportClick(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
