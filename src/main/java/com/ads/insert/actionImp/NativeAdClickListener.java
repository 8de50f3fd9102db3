/*
 * Click handler for an ad backed by a third-party NatiAd. On a tap it forwards the click to the
 * SDK object with the slot's activity, reports the click through AdvertReporter with the slot id
 * and AdvertData, notifies the optional AdActionListener, and records the view click with Sensors
 * Data.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 第三方广告对象的点击事件监听器，带有点击回调
 */
class NativeAdClickListener implements View.OnClickListener {

    final AdInsertAction adSlot;
    final NatiAd nativeAd;
    final AdvertData advert;
    final AdActionListener callback;

    NativeAdClickListener(AdInsertAction adSlot, NatiAd nativeAd, AdvertData advert, AdActionListener callback) {
        this.adSlot = adSlot;
        this.nativeAd = nativeAd;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The field is already typed NatiAd, so this test fails only for null, and a null ad skips
        // the SDK click while the report still goes out.
        if (nativeAd instanceof NatiAd) {
            ((NatiAd) nativeAd).click(adSlot.mActivity);
        }
        AdvertReporter.reportClick(adSlot.mActivity, adSlot.mAdvId, advert);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
