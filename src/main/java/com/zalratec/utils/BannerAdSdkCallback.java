/*
 * Handles closable banner events for one advert on AdBannerUtil. The pattern is the same as the
 * other banner callbacks, except that an empty failure message is replaced before reporting. Show
 * marks the close control visible, stores the SDK real name and reports success. Close opens the
 * VIP center, and onReady counts a click and asks the helper to load again with 2000L.
 */
package com.zalratec.utils;

import android.text.TextUtils;

import app.ad.vivo.VivoCloseListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

class BannerAdSdkCallback implements VivoCloseListener {
    final AdBannerUtil bannerUtil;
    final AdvertData advert;

    BannerAdSdkCallback(AdBannerUtil bannerUtil, AdvertData advert) {
        this.bannerUtil = bannerUtil;
        this.advert = advert;
    }

    @Override
    public void onLoaded(Object... objects) {
        bannerUtil.sendReportEvent(advert, 1);
    }

    @Override
    public void onFailed(Object... objects) {
        String temp =  (String) objects[0];
        // A null or empty message becomes "sdkre:0" for the report event only. The log call below
        // still receives the raw first argument, so "" is logged as "".
        if (TextUtils.isEmpty(temp)) {
            temp = "sdkre:0";
        }
        bannerUtil.sendReportEvent(advert, 0, temp);
        AdvertReporter.logResponseSdk(bannerUtil.mAdvId, advert.getSdkId(), 1, (String) objects[0]);
        bannerUtil.doShowFail();
    }

    @Override
    public void onShown(Object... objects) {
        if (bannerUtil.mAdCloseGroup != null) {
            bannerUtil.mAdCloseGroup.setCloseIsShow(true);
        }
        // Response type 3 is logged only on alpha builds.
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        // The real name from the first argument is saved before adReturnSuccess reads it.
        advert.setAdRealName(objects[0].toString());
        bannerUtil.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), bannerUtil.mFailCount, bannerUtil.failAdids);
        bannerUtil.doShowSuccess();
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
    }

    @Override
    public <T> void onReady(T ad) {
        AdvertReporter.reportClick(bannerUtil.mActivity, bannerUtil.mAdvId, advert);
        bannerUtil.doLoadAd(2000L);
    }
}
