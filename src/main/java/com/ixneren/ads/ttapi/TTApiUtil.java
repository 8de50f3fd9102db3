package com.ixneren.ads.ttapi;

import android.app.Activity;

import java.util.List;

/**
 * The banner's calls to the TT ad API (TTAdHelper): load a banner ad, report its impression and
 * handle its click.
 */
public final class TTApiUtil {

    private TTApiUtil() {
    }

    /** style is the banner's image style, sent as the ad position. */
    public static void loadAd(String codeId, String appId, int style, final TTApiCallback callback) {
        TTAdHelper.loadBannerAd(codeId, appId, style, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdItem ad, int code) {
                if (callback != null) {
                    callback.onResult(ad == null ? null : new TTApiAd(ad), ad == null ? code : 0);
                }
            }
        });
    }

    public static void reportImpression(List<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            TTAdHelper.reportEvents(urls);
        }
    }

    public static void handleClick(Activity activity, TTApiAd ad) {
        if (ad != null) {
            TTAdHelper.handleAdClick(activity, ad.getItem());
        }
    }
}
