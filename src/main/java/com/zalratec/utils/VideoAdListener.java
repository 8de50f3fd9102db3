package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import sdk.ads.api.listener.video.VideoEventListener;

/**
 * Listener for one video ad shown through a FeedAdHost.
 */
class VideoAdListener implements VideoEventListener {

    final AdvertData advert;
    final FeedAdHost adController;

    VideoAdListener(FeedAdHost adController, AdvertData advert) {
        this.adController = adController;
        this.advert = advert;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(adController.activity, adController.advId, advert);
    }

    @Override
    public <T> void onShow(T extra) {
        if (adController.activity == null || adController.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(adController.activity, adController.advId, advert);
    }

    @Override
    public void onFinish() {
        // Finishing completes the host listener and reports a close only when a listener is set.
        // Skipping completes it without a close report.
        if (adController.listener != null) {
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
    public void onSkip() {
        if (adController.listener != null) {
            adController.listener.onComplete();
        }
    }

    @Override
    public void onError(Object... args) {
        //上报广告状态=0
        FeedAdHost.reportClick(adController, advert, 0, "errortype:1", "sdkre:0");
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "");
        int code = -1;
        String message = "";
        try {
            // Defaults are -1 and an empty message. With only one argument, the code is kept and
            // the message stays empty.
            code = (int) args[0];
            message = args[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedAdHost.reportError(adController, code, message);
    }

    @Override
    public void onSuccess(Object... args) {
        // Success is also recorded as a click before load failures, status 1 and duration are
        // reported.
        onClick();
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), adController.errorCount, adController.errorAdIds);
        //上报广告状态=1
        FeedAdHost.reportClick(adController, advert, 1);
        FeedAdHost.notifyDuration(adController, adController.showTime);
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
}
