/*
 * Forwards a feed-ad tap to the matching SDK type, reports it, then notifies the optional
 * listener. A NatiAd receives click mode 1 with the host activity, and a NativeAd receives
 * registerClick with the tapped view. The report always uses the host's activity and pageId.
 * Unlike FeedAdClickTypeListener, it leaves the activity intent untouched.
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

final class FeedAdOverlayClickListener implements View.OnClickListener {
    final Object adObject;
    final AdvertData advert;
    final AdLoader host;
    final AdActionListener listener;

    FeedAdOverlayClickListener(AdLoader host, Object adObject, AdvertData advert, AdActionListener listener) {
        this.host = host;
        this.adObject = adObject;
        this.advert = advert;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        Object obj = this.adObject;
        // For an object that is neither SDK type, or is null, both branches are skipped and only
        // the report, listener call and tracking run.
        if (obj instanceof NatiAd) {
            ((NatiAd) obj).click(this.host.activity, 1);
        } else if (obj instanceof NativeAd) {
            ((NativeAd) obj).registerClick(v);
        }
        // The report runs after the SDK click, so the SDK sees the tap before the click is
        // reported.
        AdvertReporter.reportClick(this.host.activity, this.host.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
