// Stand-in for the MobTech SDK's entry point: init keeps the app key and secret.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context context;
    private static String appKey;
    private static String appSecret;

    private MobSDK() {
    }

    public static void init(Context ctx, String key, String secret) {
        context = ctx == null ? null : ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppkey() {
        return appKey;
    }
}
