/*
 * Connects a status listener for one banner advert to AdBannerUtil. A load reports status 1. A
 * failure reports and logs the first argument's text, then calls doShowFail. Show reports earlier
 * failures, stores the real name and reports success. A close event does nothing, and onReady
 * counts a click and reloads with 2000L.
 */
package com.zalratec.utils;

import sdk.ads.mediation.platform.status.AdStatusListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;

class BannerAdSimpleCallback implements AdStatusListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdSimpleCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        // toString is used, so a non-String first argument such as an Integer error code works as
        // well. A null argument, however, throws.
        bannerUtil.sendReportEvent(advert, 0, objects[0].toString());
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, objects[0].toString());
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        // The earlier failures are reported before the name is set. The name is still stored
        // before adReturnSuccess reads it.
        advert.setAdRealName(objects[0].toString());
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        bannerUtil.doShowSuccess();
    }

    @Override
    public void onClose() {

    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }
}
