package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import app.ad.vivo.VivoDrawListener;

/**
 * Listener for one draw ad shown through a FeedAdHost.
 */
class InterstitialAdCallback implements VivoDrawListener {

    final AdvertData advert;
    final FeedAdHost adController;

    InterstitialAdCallback(FeedAdHost adController, AdvertData advert) {
        this.adController = adController;
        this.advert = advert;
    }

    /**
     * 广告成功加载回调
     */
    @Override
    public void onSuccess(Object... args) {
        // Success is also recorded as a click before load failures, status 1 and duration are
        // reported.
        onClick();
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), adController.errorCount, adController.errorAdIds);
        FeedAdHost.reportClick(adController, advert, 1);
        FeedAdHost.notifyDuration(adController, adController.showTime);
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
        int code = -1;
        String message = "";
        try {
            // Defaults are -1 and an empty message. With only one argument, the code is kept and
            // the message stays empty, because the index error is caught after the cast.
            code = (int) args[0];
            message = args[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedAdHost.reportError(adController, code, message);
    }

    @Override
    public void onClick(Object... args) {
        try {
            AdPointReporter.getInstance().reportAdClick(advert.getAdvId(), advert.getPostId(),
                    advert.getAdName(), advert.getSdkId(), advert.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdRefresh() {
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        // On refresh, cached ads only go through AdFreeChecker. Other ads complete the host
        // listener, but only while isLoading is false.
        if (adController.fromCache) {
            AdFreeChecker.check(adController.advId);
        } else if (adController.listener != null && !adController.isLoading) {
            adController.listener.onComplete();
        }
    }

    @Override
    public <T> void onShow(T extra) {
        // Set before the activity check, so any show call stops later refreshes from completing
        // the host listener.
        adController.isLoading = true;
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(adController.activity, adController.advId, advert);
    }
}
