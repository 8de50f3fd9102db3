package com.zalratec.utils;

import app.ad.nativeview.AdStateListener;

import com.ixneren.ads.bean.AdvertData;

/**
 * State of the native splash ad view of a FeedAdHost: a finished ad is reported as shown and its
 * show time starts the countdown; a failed one is reported and counted as a host error.
 */
class NativeAdLoadListener implements AdStateListener {
    final FeedAdHost host;
    final AdvertData advert;

    NativeAdLoadListener(FeedAdHost host, AdvertData advert) {
        this.host = host;
        this.advert = advert;
    }

    @Override
    public void onFinish() {
        host.isReported = true;
        FeedAdHost.reportClick(host, advert, 1);
        FeedAdHost.notifyDuration(host, host.showTime);
    }

    @Override
    public void onFail() {
        FeedAdHost.reportClick(host, advert, 0, "errortype:1", "sdkre:0");
        FeedAdHost.reportError(host, -1, "请求失败");
    }
}
