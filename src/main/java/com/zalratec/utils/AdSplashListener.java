/*
 * Handles splash ad callbacks for one advert shown by a FeedAdHost and sends them to the host's
 * reporting helpers and listener. onAdShow reports success, onShow reports a failure with its code
 * and message, and onAdComplete records load failures and exposure. The host's isAdAllowed flag
 * makes onAdFinish notify the display duration at most once for each time the host sets it.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;

import app.ad.zhongguan.ZhongguanAdListener;

class AdSplashListener implements ZhongguanAdListener {
    final FeedAdHost owner;
    final AdvertData advert;

    AdSplashListener(FeedAdHost owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdShow() {
        // Status 1 with no extras is the success report.
        FeedAdHost.reportClick(owner, advert, 1, new String[0]);
    }

    @Override
    public void onAdSkip() {
        if (owner.listener != null) {
            owner.listener.onAdSkip();
        }
    }

    @Override
    public void onAdFinish() {
        // One-shot flag: the first finish notifies the duration and clears the flag, so later
        // finishes do nothing until the host sets it again.
        if (owner.isAdAllowed) {
            FeedAdHost.notifyDuration(owner, owner.showTime);
            owner.isAdAllowed = false;
        }
    }

    @Override
    public <T> void onReady(T t) {
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        AdvertReporter.reportClick(owner.activity, owner.advId, advert);
    }

    @Override
    public void onAdComplete() {
        // This path is not gated by isAdAllowed, so it notifies the duration each time it runs.
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(), owner.errorCount, owner.errorAdIds);
        try {
            AdPointReporter.getInstance().reportExposure(advert.getAdvId(), advert.getPostId(), advert.getAdName(), advert.getSdkId(),
                    advert.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedAdHost.notifyDuration(owner, owner.showTime);
    }

    @Override
    public void onFail(Object... objArr) {

    }

    @Override
    public void onShow(Object... objArr) {
        FeedAdHost.reportClick(owner, advert, 0, new String[]{"errortype:1", "sdkre:0"});
        // Concatenation with "" turns a null first argument into the text "null".
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, objArr[0] + "");
        // Both defaults survive a failed cast. For {5, null}, code becomes 5, then toString on
        // null throws, so msg stays "" and reportError receives (5, "").
        int code = -1;
        String msg = "";
        try {
            code = (Integer) objArr[0];
            msg = objArr[1].toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedAdHost.reportError(owner, code, msg);
    }

    @Override
    public void onClick(Object... objArr) {

    }
}
