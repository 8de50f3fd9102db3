/*
 * Click listener that, on each tap, opens the VIP centre from the ad using the AdLoader's activity
 * and pageId and the advert given at construction, then passes the view to the Sensors Data
 * auto-track helper.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdvertClickListener implements View.OnClickListener {
    final AdLoader loader;
    final AdvertData advert;

    AdvertClickListener(AdLoader insertAdUtils, AdvertData advertData) {
        this.loader = insertAdUtils;
        this.advert = advertData;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ReaderNavigator.openVipCenterFromAd(this.loader.activity, this.loader.pageId, this.advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
