/*
 * Click handler for an ad held as a plain Object that may be a NatiAd or a NativeAd. It dispatches
 * the SDK click by runtime type, reports the click through AdvertReporter with the slot's
 * activity, slot id and AdvertData, calls onAdClicked on the optional AdActionListener, and lastly
 * records the view click with Sensors Data.
 */
package com.ads.insert.actionImp;

import android.view.View;

import app.ads.model.NativeAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 第三方广告对象的点击事件监听器
 */
class ObjectAdShowClickListener implements View.OnClickListener {

    final AdInsertAction adSlot;
    final Object ad;
    final AdvertData advert;
    final AdActionListener callback;

    ObjectAdShowClickListener(AdInsertAction adSlot, Object ad, AdvertData advert, AdActionListener callback) {
        this.adSlot = adSlot;
        this.ad = ad;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A NatiAd needs the activity while a NativeAd needs the tapped view, and any other object
        // makes no SDK call.
        if (ad instanceof NatiAd) {
            ((NatiAd) ad).click(adSlot.mActivity);
        } else if (ad instanceof NativeAd) {
            ((NativeAd) ad).registerClick(v);
        }
        AdvertReporter.reportClick(adSlot.mActivity, adSlot.mAdvId, advert);
        // A null callback is tolerated, so this listener can be used where no click notification
        // is wanted.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
