package com.common.util;

import android.util.Log;

/** Static log wrapper over android.util.Log; on by default, init(false, tag) turns it off. */
public final class Logger {
    private static boolean enabled = true;
    private static String defaultTag = "Logger";

    private Logger() {
    }

    public static void init(boolean isEnabled, String tag) {
        enabled = isEnabled;
        if (tag != null) defaultTag = tag;
    }

    private static String join(Object... msgs) {
        if (msgs == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(msg);
        }
        return sb.toString();
    }

    private static String tagOf(Object tag) {
        if (tag == null) return defaultTag;
        if (tag instanceof String) return (String) tag;
        return tag.getClass().getSimpleName();
    }

    public static void d(String msg) {
        if (enabled) Log.d(defaultTag, msg + "");
    }

    public static void d(Object msg) {
        if (enabled) Log.d(defaultTag, String.valueOf(msg));
    }

    public static void d(Object tag, Object... msgs) {
        if (enabled) Log.d(tagOf(tag), join(msgs));
    }

    public static void e(String msg) {
        if (enabled) Log.e(defaultTag, msg + "");
    }

    public static void e(Object tag, Object... msgs) {
        if (enabled) Log.e(tagOf(tag), join(msgs));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(Object tag, Object... msgs) {
        d(tag, msgs);
    }

    public static void debugArgs(Object tag, Object... args) {
        d(tag, args);
    }

    public static void info(String msg) {
        if (enabled) Log.i(defaultTag, msg + "");
    }

    public static void info(Object tag, Object... msgs) {
        if (enabled) Log.i(tagOf(tag), join(msgs));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(defaultTag, msg + "");
    }

    public static void warn(Object tag, Object... msgs) {
        if (enabled) Log.w(tagOf(tag), join(msgs));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(Object tag, Object... msgs) {
        e(tag, msgs);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(Object tag, Object... msgs) {
        d(tag, msgs);
    }

    public static void print(String msg) {
        info(msg);
    }

    public static void print(Object tag, Object... msgs) {
        info(tag, msgs);
    }
}
