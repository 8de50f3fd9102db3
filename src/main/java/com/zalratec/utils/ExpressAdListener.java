package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.util.GlobalApp;
import sdk.ads.api.listener.event.AdvertEventListener;

/**
 * For this ad type a click, not onSuccess, carries the success reporting. onSuccess and onClose do
 * nothing.
 */
class ExpressAdListener implements AdvertEventListener {

    final AdvertData advert;
    final FeedAdHost adController;

    ExpressAdListener(FeedAdHost adController, AdvertData advert) {
        this.adController = adController;
        this.advert = advert;
    }

    @Override
    public void onClose() {

    }

    @Override
    public <T> void onShow(T extra) {
        // A show arriving after the activity is gone or finishing is not reported. Cached ads then
        // go through AdFreeChecker.
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(adController.activity, adController.advId, advert);

        if (adController.fromCache) {
            AdFreeChecker.check(adController.advId);
        }
    }

    @Override
    public void onError(Object... args) {
        //上报广告状态=0
        FeedAdHost.reportClick(adController, advert, 0, "errortype:1", "sdkre:0");
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "");
        // The SDK arguments are not read, so the reported code is always -1 with "请求失败".
        int code = -1;
        FeedAdHost.reportError(adController, code, "请求失败");
    }

    @Override
    public void onSuccess(Object... args) {

    }

    @Override
    public void onClick(Object... args) {
        try {
            AdPointReporter.getInstance().reportAdClick(advert.getAdvId(), advert.getPostId(),
                    advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //上报广告状态
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), adController.errorCount, adController.errorAdIds);
        FeedAdHost.reportClick(adController, advert, 1);
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
        // showTime is scaled by 1000 as a long, for example 5 becomes 5000L.
        FeedAdHost.showSkipView(adController, adController.showTime * 1000L, adController.plaqueLayout);
        FeedAdHost.notifyDuration(adController, adController.showTime);
    }
}
