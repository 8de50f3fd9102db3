/*
 * Drives a splash ad's lifecycle on the FeedAdHost by reporting each SDK event for one advert.
 * Begin reports earlier load failures and success, shows the skip view and publishes the duration.
 * Progress and skip both end the splash through the host's listener. Clicks and completion are
 * reported, and clicks on cached ads are also recorded. Errors hide the plaque layout, report
 * failure and pass the error on to the host.
 */
package com.zalratec.utils;

import android.view.View;

import com.comm.advert.listener.AdCompleteListener;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;

class AdSplashCallback implements AdCompleteListener {
    final FeedAdHost splash;
    final AdvertData advert;

    AdSplashCallback(FeedAdHost splash, AdvertData advert) {
        this.splash = splash;
        this.advert = advert;
    }

    @Override
    public void onAdBegin() {
        // Accumulated failure data from the host is reported first, so the successful start
        // carries the earlier failed ad ids.
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(),
                splash.errorCount, splash.errorAdIds);
        splash.reportClick(advert, 1);
        // showTime is in seconds and is turned into milliseconds for the skip view. For example, 5
        // becomes 5000L, while notifyDuration receives the unconverted 5.
        splash.showSkipView(splash.showTime * 1000L, splash.plaqueLayout);
        splash.notifyDuration(splash.showTime);
    }

    @Override
    public void onAdProgress() {
        // The show event is reported only when a splash listener exists, because it sits inside
        // the null check.
        if (splash.listener != null) {
            splash.listener.onSplashEnd();
            try {
                AdPointReporter.getInstance().reportShow(advert.getAdvId(), splash.advertData.getPostId(), advert.getAdName(),
                        advert.getSdkId(), advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdSkipped() {
        if (splash.listener != null) {
            splash.listener.onSplashEnd();
        }
    }

    @Override
    public void onClick() {
        AdvertReporter.reportClick(splash.activity, splash.advId, advert);
        // A cache click is recorded only for ads served from the cache.
        if (splash.fromCache) {
            AdFreeChecker.recordCacheClick(splash.advId);
        }
    }

    @Override
    public void onComplete() {
        try {
            AdPointReporter.getInstance().reportComplete(advert.getAdvId(), splash.advertData.getPostId(), advert.getAdName(),
                    advert.getSdkId(), advert.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The plaque is hidden before any reporting, so the failed ad never stays visible.
        splash.plaqueLayout.setVisibility(View.GONE);
        // Error code 20001 is tagged "errortype:3" and every other code "errortype:1". For
        // example, code 40004 gives "errortype:1", "sdkre:40004".
        if (20001 == errorCode) {
            splash.reportClick(advert, 0, "errortype:3", "sdkre:" + errorCode);
        } else {
            splash.reportClick(advert, 0, "errortype:1", "sdkre:" + errorCode);
        }
        // The log message joins code and text, for example "40004, no fill".
        AdvertReporter.logResponseSdk(splash.advId, advert.getSdkId(), 1, errorCode + ", " + errorMsg);
        splash.reportError(errorCode, errorMsg);
    }
}
