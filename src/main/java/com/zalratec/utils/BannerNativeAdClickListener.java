/*
 * Click handler for a native banner ad. When the held ad object is a NatiAd, it forwards the click
 * with mode 2, then reports the click and asks the banner to reload. Any exception in those steps
 * is printed and swallowed, so the Sensors tap tracking at the end always runs.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class BannerNativeAdClickListener implements View.OnClickListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;
    /**
     * Held as Object. Only a NatiAd instance gets an SDK click, while any other type still gets
     * the report and the reload.
     */
    final Object nativeAd;

    BannerNativeAdClickListener(AdBannerUtil bannerUtil, Object nativeAd, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.nativeAd = nativeAd;
        this.advert = advert;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The try covers the SDK click, the report and the reload together. If the SDK click
        // throws, neither the report nor the reload happens.
        try {
            Object obj = this.nativeAd;
            if (obj instanceof NatiAd) {
                ((NatiAd) obj).click(this.bannerUtil.mActivity, 2);
            }
            AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
            this.bannerUtil.doLoadAd(2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the tap is tracked even when the ad handling failed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
