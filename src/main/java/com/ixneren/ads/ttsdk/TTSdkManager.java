package com.ixneren.ads.ttsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.ixneren.ads.utils.AdvertReporter;

/**
 * The TT (Pangle) SDK for the banner: makes the ad requester and a download listener that logs the
 * progress of an app a download ad installs.
 */
public final class TTSdkManager {

    private static final TTSdkManager INSTANCE = new TTSdkManager();

    private TTSdkManager() {
    }

    public static TTSdkManager getInstance() {
        return INSTANCE;
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public static TTAppDownloadListener createDownloadListener(final String advId, Activity activity) {
        return new TTAppDownloadListener() {
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdvertReporter.logResponseSdk(advId, "TT_SDK", 0, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdvertReporter.logResponseSdk(advId, "TT_SDK", 1, appName);
            }
        };
    }
}
