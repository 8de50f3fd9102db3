/*
 * Click handler that StoreAdView installs for an AdItem advert. It reports the click, lets
 * TTAdHelper handle the item, notifies the view's OnAdClickListener with the advId and records the
 * click for Sensors auto-tracking.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class StoreAdClickListener implements View.OnClickListener {
    final StoreAdView storeView;
    final BoardAdInfo info;
    final AdvertData advertData;

    StoreAdClickListener(StoreAdView storeView, BoardAdInfo info, AdvertData advertData) {
        this.storeView = storeView;
        this.info = info;
        this.advertData = advertData;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Stays null when the view's context is not an Activity, and null is then passed to both
        // handlers.
        Activity activity = null;
        if (storeView.getContext() instanceof Activity) {
            activity = (Activity) storeView.getContext();
        }
        // The cast holds because StoreAdView sets this listener only when the payload is an
        // AdItem.
        AdItem item = (AdItem) info.getAdInfo();
        AdvertReporter.reportClick(activity, info.getAdvId(), advertData);
        TTAdHelper.handleAdClick(activity, item);
        // The outer listener is optional; the reporting above happens either way.
        if (storeView.adClickListener != null) {
            storeView.adClickListener.onAdClick(v, info.getAdvId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
