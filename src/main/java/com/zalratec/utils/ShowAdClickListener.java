/*
 * Opens the VIP center for the advert, using the host AdLoader's activity and pageId, whenever the
 * view is tapped, then records the tap with Sensors auto-tracking. No click report, reload or
 * listener call is made.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ShowAdClickListener implements View.OnClickListener {
    final AdvertData advert;
    final AdLoader host;

    ShowAdClickListener(AdLoader host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The host's fields are read when the view is tapped, not when the listener is built.
        ReaderNavigator.openVipCenterFromAd(this.host.activity, this.host.pageId, this.advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
