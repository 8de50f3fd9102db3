/*
 * Click handler for an Object-held ad that ends with a delayed completion instead of a click
 * callback. It forwards the click to a NatiAd or NativeAd by runtime type, reports it through
 * AdvertReporter when AdvertData is present, and then asks the AdCompletionCallback to delay by
 * 2000 ms before Sensors Data records the view click.
 */
package com.ads.insert.actionImp;

import android.view.View;

import app.ads.model.NativeAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 第三方广告对象的点击事件监听器，点击后以 2000 毫秒调用延时回调
 */
class ObjectAdDelayedClickListener implements View.OnClickListener {

    final AdInsertAction adSlot;
    final Object ad;
    final AdvertData advert;
    final AdCompletionCallback delayer;

    ObjectAdDelayedClickListener(AdInsertAction slot, Object ad, AdvertData advert, AdCompletionCallback delayer) {
        this.adSlot = slot;
        this.ad = ad;
        this.advert = advert;
        this.delayer = delayer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ad instanceof NatiAd) {
            ((NatiAd) ad).click(adSlot.mActivity);
        } else if (ad instanceof NativeAd) {
            ((NativeAd) ad).registerClick(v);
        }
        // A null advert skips the report, but the SDK click and the delay still happen.
        if (advert != null) {
            AdvertReporter.reportClick(adSlot.mActivity, adSlot.mAdvId, advert);
        }

        // delayer is not null-checked, so it must be supplied, and the fixed 2000 ms is the only
        // value passed.
        delayer.delay(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
