/*
 * Callback that StoreAdView.bindAd hands to an AdViewRenderer. onAdDismissed logs and reports a
 * show, but only for an advId the AdShowCallback has not yet marked. onClick logs and reports the
 * click, notifies the view's OnAdClickListener and records the click for Sensors.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.comm.advert.AdClickListener;
import com.common.libraries.log.WebViewLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class StoreAdListener implements AdClickListener {
    final StoreAdView storeView;
    final BoardAdInfo info;
    final AdvertData advertData;
    /**
     * Never null here, because bindAd returns before creating this listener when its callback is
     * null.
     */
    final StoreAdView.AdShowCallback listener;

    StoreAdListener(StoreAdView storeView, BoardAdInfo info, AdvertData advertData, StoreAdView.AdShowCallback listener) {
        this.storeView = storeView;
        this.info = info;
        this.advertData = advertData;
        this.listener = listener;
    }

    @Override
    public void onAdDismissed() {
        WebViewLog.info(StoreAdView.TAG, "onAdShow_展示广告");
        // For advId X, the first call marks X and reports a show; later calls for X only log.
        if (!listener.isShown(info.getAdvId())) {
            listener.markShown(info.getAdvId());
            AdvertReporter.reportShow(null, info.getAdvId(), advertData);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        WebViewLog.info(StoreAdView.TAG, "onAdClicked_广告被点击");
        // Stays null when the view's context is not an Activity.
        Activity activity = null;
        if (storeView.getContext() instanceof Activity) {
            activity = (Activity) storeView.getContext();
        }
        AdvertReporter.reportClick(activity, info.getAdvId(), advertData);
        // The outer listener is optional; the click is reported either way.
        if (storeView.adClickListener != null) {
            storeView.adClickListener.onAdClick(v, info.getAdvId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
