package com.fenvozo.ffmob.common;

import android.util.Log;

/**
 * Error log of the ADX SDK under its short name: b(tag, message, error).
 */
public final class b_2 {
    private b_2() {
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
