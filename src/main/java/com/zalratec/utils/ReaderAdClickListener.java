/*
 * Opens the VIP centre for the loader's activity and page with this advert when the view is
 * tapped, then fires the optional action callback and passes the view to the analytics tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReaderAdClickListener implements View.OnClickListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener callback;

    ReaderAdClickListener(AdLoader owner, AdvertData advert, AdActionListener callback) {
        this.owner = owner;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation comes first, so the callback runs after the VIP centre has been requested.
        ReaderNavigator.openVipCenterFromAd(owner.activity, owner.pageId, advert);
        if (callback != null) {
            callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
