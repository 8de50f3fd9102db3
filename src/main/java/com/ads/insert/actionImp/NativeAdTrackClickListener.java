/*
 * Click handler for a NatiAd-backed ad. It reports the click through AdvertReporter first and
 * forwards it to the SDK object afterwards, the reverse of NativeAdClickListener's order. It then
 * notifies the optional AdActionListener and records the view click with Sensors Data.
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
class NativeAdTrackClickListener implements View.OnClickListener {

    final AdInsertAction adSlot;
    final AdvertData advert;
    final NatiAd nativeAd;
    final AdActionListener callback;

    NativeAdTrackClickListener(AdInsertAction slot, AdvertData advert, NatiAd nativeAd, AdActionListener callback) {
        this.adSlot = slot;
        this.advert = advert;
        this.nativeAd = nativeAd;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AdvertReporter.reportClick(adSlot.mActivity, adSlot.mAdvId, advert);
        // No null check here: a null nativeAd throws NullPointerException after the report is sent
        // but before the callback runs.
        nativeAd.click(adSlot.mActivity);
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
