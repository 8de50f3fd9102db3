// Stand-in for the Pangle (TT) ad SDK's entry point: init keeps the app id; getAdManager gives the
// manager that makes TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static String appId;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, String id) {
        appId = id;
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return appId != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
