package com.ixneren.readerapi.utils;

/** Small shared helpers. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isNetworkConnect() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static int dip2px(float dp) {
        return NetworkUtils.dip2px(dp);
    }
}
