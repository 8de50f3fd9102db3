/*
 * Does the same as BannerAdCommListener: it forwards AdStateListener callbacks for one AdvertData
 * into AdBannerUtil for reporting, click handling and bookkeeping. The one difference is
 * onAdStart, which opens the VIP center, destroys the current banner, then requests a new load.
 * All banner state (mActivity, mAdvId, mFailCount, failAdids) is read from the shared AdBannerUtil
 * when each callback fires.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.listener.AdStateListener;

class BannerAdCommListenerWithClose implements AdStateListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdCommListenerWithClose(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdReady() {
        this.bannerUtil.sendReportEvent(this.advert, 1);
        // Code 3 is logged only when GlobalApp.isAlpha() is true, so other builds report only the
        // status-1 event.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdUrl(String url) {
        AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        this.bannerUtil.doLoadAd(2000L);
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdStart() {
        ReaderNavigator.openVipCenterFromAd(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        // The banner is destroyed before the reload is requested. The reload therefore starts from
        // an empty slot rather than stacking on the ad that was just opened.
        this.bannerUtil.destroyBanner(true);
        this.bannerUtil.doLoadAd(2000L);
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdFailed(int sdkType, String sdkReErr) {
        // Failure still goes through adReturnSuccess and doShowSuccess, with the SDK error text in
        // the real-name slot. The banner's fail count and failed ids are passed along to
        // reportLoadFailures unchanged.
        this.bannerUtil.adReturnSuccess(this.advert.getAdvId(), this.advert.getAdName(), this.advert.getSdkId(), sdkReErr);
        AdvertReporter.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.bannerUtil.mFailCount, this.bannerUtil.failAdids);
        this.bannerUtil.doShowSuccess();
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdEvent(int type, String errorType, String sdkRe) {
        // Reports status 0 with the SDK-supplied errorType and sdkRe, then logs code 1 under the
        // banner's mAdvId.
        this.bannerUtil.sendReportEvent(this.advert, 0, errorType, sdkRe);
        AdvertReporter.logResponseSdk(this.bannerUtil.mAdvId, this.advert.getSdkId(), 1, errorType);
        this.bannerUtil.doShowFail();
    }
}
