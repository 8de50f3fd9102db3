/*
 * Adapts mediation AdEventListener callbacks for one AdvertData onto AdBannerUtil. Exposure runs
 * the full success path: real-name bookkeeping, a failure-history report, doShowSuccess, then a
 * status-1 event. onFail reports and shows failure, onError tears down and reloads with 5000L, and
 * onLoad is treated as a click and reloads with 2000L. onShow2, onLoadError and onSuccess have
 * empty bodies, so they change no state.
 */
package com.zalratec.utils;

import sdk.mediation.ad.loader.listener.AdEventListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdLoadListener implements AdEventListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdLoadListener(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onExpose(Object... objects) {
        // adReturnSuccess reads the real name already stored on the advert. This listener never
        // sets that name itself, unlike BannerAdReportListener.onSuccess.
        this.bannerUtil.adReturnSuccess(this.advert.getAdvId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
        AdvertReporter.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.bannerUtil.mFailCount, this.bannerUtil.failAdids);
        this.bannerUtil.doShowSuccess();
        this.bannerUtil.sendReportEvent(this.advert, 1);
        // The code-3 response log is sent only when GlobalApp.isAlpha() is true.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onShow2(Object... objects) {
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onLoadError(Object... objects) {
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onFail(Object... objects) {
        // Expects at least one non-null argument: objects[0].toString() is evaluated here and
        // again on the next line. For an argument "40020", the report carries "errortype:1" and
        // "sdkre:40020".
        this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:1", "sdkre:" + objects[0].toString());
        AdvertReporter.logResponseSdk(this.bannerUtil.mAdvId, this.advert.getSdkId(), 1, objects[0].toString());
        this.bannerUtil.doShowFail();
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onSuccess(Object... objects) {
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onError(Object... objects) {
        // Destroying before reloading clears the broken banner. The reload waits 5000L, longer
        // than the 2000L used after a click.
        this.bannerUtil.destroyBanner(true);
        this.bannerUtil.doLoadAd(5000L);
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public <T> void onLoad(T t) {
        // onLoad is handled as a click: it reports the click, then asks the banner to load again.
        AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        this.bannerUtil.doLoadAd(2000L);
    }
}
