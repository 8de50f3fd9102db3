package com.common.libraries.log;

import android.util.Log;

/** Static log helpers over android.util.Log. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg + "");
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg + "");
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg + "");
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg + "");
    }
}
