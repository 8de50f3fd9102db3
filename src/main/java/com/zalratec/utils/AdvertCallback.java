package com.zalratec.utils;

import sdk.ads.api.listener.load.AdvertLoadListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.util.GlobalApp;

/**
 * Load and event listener for one advert shown through a FeedAdHost. Every report uses the advert
 * given at construction.
 */
class AdvertCallback implements AdvertLoadListener {

    final AdvertData advert;
    final FeedAdHost adController;

    AdvertCallback(FeedAdHost adController, AdvertData advert) {
        this.adController = adController;
        this.advert = advert;
    }

    /**
     * 广告成功加载回调
     */
    @Override
    public void onSuccess(Object... args) {
        // Set before reporting so that onClose completes the host listener only after a successful
        // load. A close without a prior success is ignored.
        adController.isReported = true;
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), adController.errorCount, adController.errorAdIds);
        FeedAdHost.reportClick(adController, advert, 1);
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 3, null);
        }
    }

    /**
     * 广告加载失败回调
     *
     * @param args 0为错误代码
     */
    @Override
    public void onError(Object... args) {
        //上报广告状态
        FeedAdHost.reportClick(adController, advert, 0, "errortype:1", "sdkre:0");
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "");
        // Stays -1 when args is empty, its first item is null, or it is not an Integer. The failed
        // index or cast is caught and printed.
        int code = -1;
        try {
            code = (int) args[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedAdHost.reportError(adController, code, "请求失败");
    }

    @Override
    public void onClick(Object... args) {
        try {
            AdPointReporter.getInstance().reportAdClick(advert.getAdvId(), advert.getPostId(),
                    advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A click also forwards the host's showTime to notifyDuration.
        FeedAdHost.notifyDuration(adController, adController.showTime);
    }

    @Override
    public void onClose() {
        if (adController.listener != null && adController.isReported) {
            adController.listener.onComplete();
            try {
                AdPointReporter.getInstance().reportAdClose(advert.getAdvId(), advert.getPostId(),
                        advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onShow(T extra) {
        // A show arriving after the activity is gone or finishing is not reported.
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(adController.activity, adController.advId, advert);

        // Ads served from cache also go through AdFreeChecker with the host's advId.
        if (adController.fromCache) {
            AdFreeChecker.check(adController.advId);
        }
    }
}
