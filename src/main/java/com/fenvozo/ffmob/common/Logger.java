package com.fenvozo.ffmob.common;

import android.util.Log;

/**
 * Log of the ADX SDK.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
