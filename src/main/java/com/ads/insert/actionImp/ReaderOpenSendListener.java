/*
 * Click handler that routes a tapped ad to ReaderNavigator.openVipCenterFromAd using the
 * AdInsertAction's activity and slot id plus the stored AdvertData. It then notifies the optional
 * AdActionListener and lets Sensors Data record the view click.
 */
package com.ads.insert.actionImp;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderOpenSendListener implements View.OnClickListener {
    final AdInsertAction adSlot;
    final AdvertData advert;
    final AdActionListener callback;

    ReaderOpenSendListener(AdInsertAction slot, AdvertData advert, AdActionListener callback) {
        this.adSlot = slot;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(adSlot.mActivity, adSlot.mAdvId, advert);
        // A null callback only skips the notification step.
        if (callback != null) {
            callback.onAdClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
