/*
 * Click handler for a feed ad. It first marks the host activity's intent with CLICK_TYPE "1", then
 * forwards the click to whichever SDK type the ad object is, reports it under the host's pageId,
 * and notifies the optional AdActionListener. The Sensors tap tracking runs last.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ads.model.NativeAd;

final class FeedAdClickTypeListener implements View.OnClickListener {
    final Object adObject;
    final AdvertData advert;
    final AdLoader host;
    final AdActionListener listener;

    FeedAdClickTypeListener(AdLoader host, Object adObject, AdvertData advert, AdActionListener listener) {
        this.host = host;
        this.adObject = adObject;
        this.advert = advert;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The extra is written to the activity's existing intent before any SDK call, so it is
        // already present when a later step reads that intent.
        this.host.activity.getIntent().putExtra("CLICK_TYPE", "1");
        Object obj = this.adObject;
        // A NatiAd gets click mode 2 and a NativeAd gets registerClick with the tapped view. Any
        // other object gets no SDK call but is still reported.
        if (obj instanceof NatiAd) {
            ((NatiAd) obj).click(this.host.activity, 2);
        } else if (obj instanceof NativeAd) {
            ((NativeAd) obj).registerClick(v);
        }
        AdvertReporter.reportClick(this.host.activity, this.host.pageId, this.advert);
        // The listener is optional; a null listener only skips the onAdClick notification.
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
