/*
 * Maps banner load-listener events for one advert onto the AdBannerUtil helper. A load reports
 * status 1. A failure reports status 0, logs the SDK response and calls doShowFail. Show makes the
 * close control visible, reports the earlier failures and calls doShowSuccess. onReady counts a
 * click and asks the helper to load again with an argument of 2000L.
 */
package com.zalratec.utils;

import sdk.ads.mediation.platform.banner.BannerLoadListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdCallback implements BannerLoadListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        // The first argument is turned into text by concatenation, so a null becomes "null " and a
        // code 3 becomes "3 ", each with a trailing space.
        bannerUtil.sendReportEvent(advert, 0, objects[0] + " ");
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, objects[0] + " ");
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        if (bannerUtil.mAdCloseGroup != null) {
            bannerUtil.mAdCloseGroup.setCloseIsShow(true);
        }
        // Response type 3 is logged only when the app reports itself as an alpha build.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(),advert.getSdkId(), 3, null);
        }
        // The advert's existing real name is used here. This callback never overwrites it from the
        // event arguments.
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }
}
