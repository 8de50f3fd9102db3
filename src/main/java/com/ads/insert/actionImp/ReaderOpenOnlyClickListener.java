/*
 * Click handler that only routes an ad tap to ReaderNavigator.openVipCenterFromAd with the slot's
 * activity, slot id and AdvertData, and then records the view click with Sensors Data. It holds no
 * AdActionListener, so no click notification is sent.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 广告点击交给 ReaderNavigator 处理，不带点击回调
 */
class ReaderOpenOnlyClickListener implements View.OnClickListener {
    final AdInsertAction adSlot;
    final AdvertData advert;

    ReaderOpenOnlyClickListener(AdInsertAction slot, AdvertData advert) {
        this.adSlot = slot;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The slot's fields are read at click time, so they reflect the AdInsertAction's state
        // when tapped.
        ReaderNavigator.openVipCenterFromAd(adSlot.mActivity, adSlot.mAdvId, advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
