/*
 * Handles a tap on a native ad view: the click goes to whichever SDK ad object is wrapped, is
 * reported under the host's activity and page id, and is then passed to the optional action
 * listener and to analytics tracking.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ads.model.NativeAd;

class AdClickListener implements View.OnClickListener {
    final AdLoader host;
    final Object adObject;
    final AdvertData advert;
    final AdActionListener callback;

    AdClickListener(AdLoader controller, Object obj, AdvertData data, AdActionListener listener) {
        host = controller;
        adObject = obj;
        advert = data;
        callback = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only NatiAd and NativeAd objects receive an SDK click; any other object still gets the
        // report and the callback below.
        if (adObject instanceof NatiAd) {
            ((NatiAd) adObject).click(host.activity, 1);
        } else if (adObject instanceof NativeAd) {
            ((NativeAd) adObject).registerClick(view);
        }
        AdvertReporter.reportClick(host.activity, host.pageId, advert);
        if (null != callback)
            callback.onAdClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
