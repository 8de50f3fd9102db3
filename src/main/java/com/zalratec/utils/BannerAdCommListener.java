/*
 * Relays AdStateListener callbacks for one AdvertData into its owning AdBannerUtil, which does the
 * reporting and reloading. A ready callback sends report status 1; a URL callback reports a click
 * and reloads; a start callback opens the VIP center; the failure and event callbacks feed the
 * banner's report and show bookkeeping. The banner's mActivity, mAdvId, mFailCount and failAdids
 * fields are read when each callback fires, not copied at construction.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.comm.advert.listener.AdStateListener;

class BannerAdCommListener implements AdStateListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdCommListener(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdReady() {
        this.bannerUtil.sendReportEvent(this.advert, 1);
        // The extra SDK response log with code 3 is sent only when GlobalApp.isAlpha() returns
        // true.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdUrl(String url) {
        AdvertReporter.reportClick(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
        // The reload uses 2000L. This listener leaves the current banner in place on start, unlike
        // BannerAdCommListenerWithClose.
        this.bannerUtil.doLoadAd(2000L);
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdStart() {
        ReaderNavigator.openVipCenterFromAd(this.bannerUtil.mActivity, this.bannerUtil.mAdvId, this.advert);
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdFailed(int sdkType, String sdkReErr) {
        // sdkReErr goes in the slot where other listeners pass the ad's real name.
        // reportLoadFailures receives the banner's current fail count and failed ids before
        // doShowSuccess runs.
        this.bannerUtil.adReturnSuccess(this.advert.getAdvId(), this.advert.getAdName(), this.advert.getSdkId(), sdkReErr);
        AdvertReporter.reportLoadFailures(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId(), this.bannerUtil.mFailCount, this.bannerUtil.failAdids);
        this.bannerUtil.doShowSuccess();
    }

    @Override // com.comm.advert.listener.AdStateListener
    public void onAdEvent(int type, String errorType, String sdkRe) {
        // The response log uses the banner's mAdvId with code 1 and errorType, not the advert's
        // own id.
        this.bannerUtil.sendReportEvent(this.advert, 0, errorType, sdkRe);
        AdvertReporter.logResponseSdk(this.bannerUtil.mAdvId, this.advert.getSdkId(), 1, errorType);
        this.bannerUtil.doShowFail();
    }
}
