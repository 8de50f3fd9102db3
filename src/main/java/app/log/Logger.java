/*
 * Static logging wrapper over android.util.Log that stays silent until enable is called; nothing
 * here turns it off again.
 */
package app.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "logger";
    /**
     * Starts false, so every method below does nothing by default; only enable changes it.
     */
    private static boolean enabled = false;

    /**
     * 使能打印日志
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * Appending an empty string turns a null message into the text "null" before it reaches Log.
     * The tag variants do the same for the tag.
     */
    public static void error(String msg) {
        if (enabled)
            Log.e(TAG, msg + "");
    }

    public static void info(String msg) {
        if (enabled)
            Log.i(TAG, msg + "");
    }

    public static void debug(String msg) {
        if (enabled)
            Log.d(TAG, msg + "");
    }

    public static void warn(String msg) {
        if (enabled)
            Log.w(TAG, msg + "");
    }

    public static void logDebug(String msg) {
        if (enabled)
            Log.d(TAG, msg + "");
    }

    public static void error(String tag, String msg) {
        if (enabled)
            Log.e("" + tag, msg + "");
    }

    public static void info(String tag, String msg) {
        if (enabled)
            Log.i("" + tag, msg + "");
    }

    public static void debug(String tag, String msg) {
        if (enabled)
            Log.d("" + tag, msg + "");
    }

    public static void warn(String tag, String msg) {
        if (enabled)
            Log.w("" + tag, msg + "");
    }

    public static void logDebug(String tag, String msg) {
        if (enabled)
            Log.d("" + tag, msg + "");
    }
}
