/*
 * Click handler for a NatiAd-backed feed ad. It reports the click through the host AdLoader,
 * forwards the click to the NatiAd with mode 1, then calls the optional listener. Unlike the
 * Object-typed feed listeners, the ad is typed NatiAd and called directly, so it must be non-null.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class NativeAdFeedClickListener implements View.OnClickListener {
    final AdLoader host;
    final AdActionListener listener;
    final NatiAd nativeAd;
    final AdvertData advert;

    NativeAdFeedClickListener(AdLoader host, AdvertData advert, NatiAd nativeAd, AdActionListener listener) {
        this.host = host;
        this.advert = advert;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click is reported before the SDK click, the reverse of the order in the Object-typed
        // feed listeners.
        AdvertReporter.reportClick(this.host.activity, this.host.pageId, this.advert);
        // Not null-checked, so a null nativeAd throws here after the report has already been sent.
        this.nativeAd.click(this.host.activity, 1);
        if (this.listener != null) {
            this.listener.onAdClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
