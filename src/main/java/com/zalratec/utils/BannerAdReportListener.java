/*
 * Maps mediation AdEventListener callbacks for one AdvertData onto AdBannerUtil reporting.
 * onSuccess stores the ad's real name, records success and shows the banner. onExpose only sends
 * the status-1 event, onLoadError and onFail report "errortype:2" and show failure, and onLoad
 * counts as a click and reloads. onError and onShow2 do nothing, so this listener never destroys
 * the banner itself.
 */
package com.zalratec.utils;

import sdk.mediation.ad.loader.listener.AdEventListener;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;

class BannerAdReportListener implements AdEventListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdReportListener(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onExpose(Object... objects) {
        this.bannerUtil.sendReportEvent(this.advert, 1);
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onShow2(Object... objects) {
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onLoadError(Object... objects) {
        // onLoadError and onFail send the same report event, "errortype:2" with "sdkre:0",
        // whatever the SDK passed. Only the response log below differs.
        this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:2", "sdkre:0");
        // Needs a non-null first argument, because its text becomes the log detail under code 1.
        AdvertReporter.logResponseSdk(this.bannerUtil.mAdvId, this.advert.getSdkId(), 1, objects[0].toString());
        this.bannerUtil.doShowFail();
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onFail(Object... objects) {
        this.bannerUtil.sendReportEvent(this.advert, 0, "errortype:2", "sdkre:0");
        // This path logs code 2 with an empty detail, and uses the advert's own id instead of the
        // banner's mAdvId.
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 2, "");
        this.bannerUtil.doShowFail();
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onSuccess(Object... objects) {
        // The real name must be stored before adReturnSuccess, because that call reads it back
        // through getAdRealName(). Requires a non-null objects[0].
        this.advert.setAdRealName(objects[0].toString());
        this.bannerUtil.adReturnSuccess(this.advert.getAdvId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
        AdvertReporter.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.bannerUtil.mFailCount, this.bannerUtil.failAdids);
        this.bannerUtil.doShowSuccess();
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public void onError(Object... objects) {
    }

    @Override // sdk.mediation.ad.loader.listener.AdEventListener
    public <T> void onLoad(T t) {
        // Treated as a click: the click is reported against the banner's mAdvId, then a reload is
        // requested with 2000L.
        AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        this.bannerUtil.doLoadAd(2000L);
    }
}
