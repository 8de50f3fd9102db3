/*
 * Click handler that hands a tapped ad to ReaderNavigator.openVipCenterFromAd, passing the slot's
 * mActivity and mAdvId, read at click time, with the stored AdvertData. It calls onAdClicked on
 * the optional AdActionListener and then records the view click through the Sensors Data
 * auto-track helper.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 广告点击交给 ReaderNavigator 处理，带有点击回调
 */
class ReaderOpenShowListener implements View.OnClickListener {

    final AdInsertAction adSlot;
    final AdvertData advert;
    final AdActionListener callback;

    ReaderOpenShowListener(AdInsertAction slot, AdvertData advert, AdActionListener callback) {
        this.adSlot = slot;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(adSlot.mActivity, adSlot.mAdvId, advert);
        // callback may be null, in which case navigation and tracking still run.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
