/*
 * Does the same as BannerNativeAdClickListener, but forwards the NatiAd click with mode 1 and has
 * no exception handling. A throw from the SDK click, the report or the reload propagates out of
 * onClick and skips the Sensors tap tracking.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class BannerNativeAdClickListenerAlt implements View.OnClickListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;
    final Object nativeAd;

    BannerNativeAdClickListenerAlt(AdBannerUtil bannerUtil, Object nativeAd, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.nativeAd = nativeAd;
        this.advert = advert;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any non-NatiAd object, including null, skips the SDK click but still reports and reloads
        // with 2000L.
        Object obj = this.nativeAd;
        if (obj instanceof NatiAd) {
            ((NatiAd) obj).click(this.bannerUtil.mActivity, 1);
        }
        AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        this.bannerUtil.doLoadAd(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
