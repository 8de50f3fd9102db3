/*
 * Connects a native listener for one banner advert to AdBannerUtil. Only load, failure, show and
 * ready events act. Show reports accumulated failures and success without touching the close
 * control or the real name, and onReady counts a click and reloads with 2000L. The error, touch
 * and ready-view callbacks are empty.
 */
package com.zalratec.utils;

import android.view.View;

import app.ad.toutiao.ToutiaoNativeListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;

class BannerAdExtraCallback implements ToutiaoNativeListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdExtraCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        // The failure message is read from the second argument, cast to String.
        bannerUtil.sendReportEvent(advert, 0, (String) objects[1]);
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, (String) objects[1]);
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        // The earlier failures are reported before the success is handed to the helper.
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }

    @Override
    public void onAdError(int code, String message) {

    }

    @Override
    public void onAdTouch(View view, float x, float y) {

    }

    @Override
    public void onAdReady(View view, String title, int type) {

    }
}
