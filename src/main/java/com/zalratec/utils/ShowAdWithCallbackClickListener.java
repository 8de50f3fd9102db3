/*
 * Opens the VIP center for the advert through the host AdLoader's activity and pageId, then
 * notifies the optional AdActionListener, then records the tap with Sensors. It makes no
 * AdvertReporter click report.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class ShowAdWithCallbackClickListener implements View.OnClickListener {
    final AdvertData advert;
    final AdLoader host;
    final AdActionListener listener;

    ShowAdWithCallbackClickListener(AdLoader host, AdvertData advert, AdActionListener listener) {
        this.host = host;
        this.advert = advert;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation starts before the listener runs, so onAdClick is called after the VIP center
        // has been requested.
        ReaderNavigator.openVipCenterFromAd(this.host.activity, this.host.pageId, this.advert);
        // Passing a null listener is allowed; only the callback is skipped.
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
