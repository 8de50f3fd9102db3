/*
 * Turns the ad SDK's callbacks for one AdvertData into reports and state changes on the
 * AdBannerUtil that owns it. Loaded and shown events report success. Unless the banner's showType
 * is 3, they also reset its recycle time or current index. Render, load and show failures sort the
 * SDK error code into an error type, log it and call doShowFail. Clicks are reported and trigger
 * doLoadAd(2000). The banner and advert are fixed at construction, and this callback reads and
 * writes the banner's package-visible fields directly.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.common.libraries.log.WebViewLog;

import gdt.loader.GdtEventListener;

class AdBannerCallback implements GdtEventListener {
    final AdBannerUtil banner;
    final AdvertData advert;

    AdBannerCallback(AdBannerUtil bannerUtil, AdvertData advertData) {
        banner = bannerUtil;
        advert = advertData;
    }

    @Override
    public <T> void onAdData(T nativeAdDataRef) {

    }

    @Override
    public void onAdClicked(Object... objects) {
        AdvertReporter.reportClick(banner.mActivity, banner.mAdvId, advert);
        // The click is reported first, then the banner is asked to load again with an argument of
        // 2000.
        banner.doLoadAd(2000);

    }

    @Override
    public void onAdLoaded(Object... objects) {
        // The SDK's second argument is taken as the real ad source name; with fewer than two
        // arguments this line throws, and nothing here catches it.
        String adRealName = objects[1].toString();
        advert.setAdRealName(adRealName);
        banner.adReturnSuccess(advert.getAdvId(), advert.getAdName(), advert.getSdkId(), advert.getAdRealName());

        // Loading has succeeded, so the failure count and failed ids gathered before this ad are
        // reported together with this ad's ids.
        AdvertReporter.reportLoadFailures(advert.getSdkId(), advert.getAdvId(), advert.getAdId(),
                banner.mFailCount, banner.failAdids);

        // Display mode 3 keeps its recycle time; every other mode restarts it from 0 before
        // doShowSuccess.
        if (banner.showType != 3) {
            banner.mRecyleTime = 0;
        }
        banner.doShowSuccess();

        AdvertReporter.logResponseSdk(banner.mAdvId, advert.getSdkId(), 1, "请求" + advert.getSdkId()
                + "缓存成功。");
    }

    @Override
    public void onAdClosed(Object... objects) {

    }

    @Override
    public void onAdComplete(Object... objects) {

    }

    @Override
    public void onRenderFailed(Object... objects) {
        int error_code = -1;
        String error_msg = "";
        // Expects objects[0] as the message and objects[1] as an Integer code; with a single
        // element or a non-Integer code the catch puts the code back to -1, which the branch below
        // treats as no code at all.
        if (objects != null && objects.length > 0) {
            try {
                error_msg = objects[0].toString();
                error_code = (Integer) objects[1];
            } catch (Exception e) {
                e.printStackTrace();
                error_code = -1;
            }
        }

        if (error_code != -1) {
            // Code 5004 is tagged errortype:3 and every other code errortype:1; the detail carries
            // code and message, for example sdkre:5004:msg.
            if (5004 == error_code) {
                banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:" + error_code + ":" + error_msg);
            } else {
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + error_code + ":" + error_msg);
            }
            WebViewLog.error(AdBannerUtil.TAG,
                    String.format(banner.mAdvId + " showGDTFeeds, error code: %d, error msg: %s", error_code,
                            error_msg));
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 2,
                    error_code + ", " + error_msg);
        } else
            banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + 0);
        // Runs after either branch, so the banner hears of the failure whatever arguments arrived.
        banner.doShowFail();
    }

    @Override
    public void onAdShown(Object... objects) {

        // 重置当前数据索引
        if (banner.showType != 3) {
            banner.mCurrId = -1;
        }
        // Reports a show with flag 1, where the failure paths pass 0 plus an error type.
        banner.sendReportEvent(advert, 1);
    }

    @Override
    public void onAdFailed(Object... objects) {
        // Here doShowFail runs before reporting, so an argument that throws below cannot stop the
        // banner from moving on.
        banner.doShowFail();
        try {
            if (objects != null && objects.length > 1) {
                // Casting objects[1] to int throws when it is not an Integer; the catch then skips
                // the report entirely.
                if (5004 == (int) objects[1]) {
                    banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:" + (int) objects[1]);
                } else {
                    banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + (int) objects[1]);
                }
                AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 2,
                        objects[1] + ", " + objects[0]);
            } else {
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadFailed(Object... objects) {
        int error_code = -1;
        String error_msg = "";
        if (objects != null && objects.length > 0) {
            try {
                error_msg = objects[0].toString();
                error_code = (Integer) objects[1];
            } catch (Exception e) {
                e.printStackTrace();
                error_code = -1;
            }
        }

        // Same classification as onRenderFailed, but the detail holds only the code, for example
        // sdkre:5004.
        if (error_code != -1) {
            if (5004 == error_code) {
                banner.sendReportEvent(advert, 0, "errortype:3", "sdkre:" + error_code);
            } else {
                banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + error_code);
            }
            WebViewLog.error(AdBannerUtil.TAG,
                    String.format(banner.mAdvId + " showGDTFeeds, error code: %d, error msg: %s", error_code,
                            error_msg));
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 2,
                    error_code + ", " + error_msg);
        } else
            banner.sendReportEvent(advert, 0, "errortype:1", "sdkre:" + 0);
        banner.doShowFail();
    }

}
