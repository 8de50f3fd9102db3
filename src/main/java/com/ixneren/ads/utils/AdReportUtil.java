package com.ixneren.ads.utils;

import android.app.Activity;
import android.content.Context;

import com.ixneren.ads.bean.AdvertData;

/**
 * The banner's and the reader's short names for ad reports; each goes to AdvertReporter.
 */
public final class AdReportUtil {

    private AdReportUtil() {
    }

    public static void reportRequest(String advId, String sdk, AdvertData ad) {
        if (ad != null) {
            AdvertReporter.reportLoadWithSdk(advId, sdk, ad.getAdId(), "默认", "");
        }
    }

    /** SDK result: 0 success, 1 error, 2 no ad, 3 exposure (see AdvertReporter.logResponseSdk). */
    public static void reportResult(String advId, String sdk, int result, String message) {
        AdvertReporter.logResponseSdk(advId, sdk, result, message);
    }

    public static void reportDebugEvent(String advId, String sdk, int result, String message) {
        AdvertReporter.logResponseSdk(advId, sdk, result, message);
    }

    public static void reportShow(Context context, String advId, AdvertData ad) {
        AdvertReporter.reportShow(context, advId, ad);
    }

    public static void reportPageExposure(String pageId, AdvertData ad) {
        AdvertReporter.reportShow(null, pageId, ad);
    }

    public static void reportClick(Activity activity, String advId, AdvertData ad) {
        AdvertReporter.reportClick(activity, advId, ad);
    }

    public static void reportError(String advId, AdvertData ad) {
        AdvertReporter.reportFail(advId, ad);
    }

    /** An ad that was not shown, with its report params. */
    public static void reportEvent(AdvertData ad, String params) {
        AdvertReporter.reportFailWithMessage(ad, params);
    }

    public static void reportExposure(AdvertData ad, String params) {
        AdvertReporter.reportFailWithMessage(ad, params);
    }

    public static String buildParams(int adId, String... extras) {
        return AdvertReporter.buildExtraJson(adId, extras);
    }
}
