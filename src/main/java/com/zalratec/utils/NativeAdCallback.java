/*
 * Reuses a touch listener as banner lifecycle callbacks for one advert on AdBannerUtil.
 * onTouchView counts a click and reloads with 2000L. onTouchEnd reports status 1. onTouchCancel
 * reports earlier failures and success, and onError reports and logs the message and then calls
 * doShowFail. The position, touch-error and target callbacks are left empty.
 */
package com.zalratec.utils;

import com.comm.advert.listener.AdTouchListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import android.view.View;

class NativeAdCallback implements AdTouchListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    NativeAdCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onTouchPosition(View view, float xPos, float yPos) {
    }

    @Override
    public void onTouchView(View view, int touchType) {
        // This is the click path: the click report comes first, then the helper is asked to load
        // again with 2000L.
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }

    @Override
    public void onTouchEnd(View view, int touchType) {
        // A finished touch is reported as a successful load with status 1.
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onTouchCancel() {
        // A cancelled touch is treated as a successful show, after the accumulated failures are
        // reported.
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public void onError(int code, String message) {
        // The SDK message serves as both the report reason and the log text before the failure is
        // handled.
        bannerUtil.sendReportEvent(advert, 0, message);
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, message);
        bannerUtil.doShowFail();
    }

    @Override
    public void onTouchError(int code, String message) {

    }

    @Override
    public void onTouchTarget(View view, String type, int touchType) {

    }
}
