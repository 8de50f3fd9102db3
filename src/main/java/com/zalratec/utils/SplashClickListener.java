/*
 * Passes a tap on a FeedAdHost ad view to AdUrlUtils.onAdItemClicked with the host activity and
 * this advert, and then to the analytics tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SplashClickListener implements View.OnClickListener {
    final FeedAdHost owner;
    final AdvertData advert;

    SplashClickListener(FeedAdHost owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The third argument is passed as null.
        AdUrlUtils.onAdItemClicked(owner.activity, advert, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
