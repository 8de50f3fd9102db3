/*
 * Sends the user from an ad view to the VIP center, using the owning loader's activity and page id
 * together with the advert. It then notifies the optional action listener and records the click
 * with the analytics auto-track helper.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdActionClickListener implements View.OnClickListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener callback;

    AdActionClickListener(AdLoader owner, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(owner.activity, owner.pageId, advert);
        // The listener is optional. When it is null, only the navigation and the click tracking
        // run.
        if (callback != null) {
            callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
