// Stand-in for the Xiaomi push SDK's device info: the stand-in reads no device identifier (both
// IMEIs are null, as for an app without that permission), keeps the last client-info time in
// SharedPreferences, and gives the Android user id as the space id.
package com.xiaomi.push;

import android.content.Context;

public final class DeviceInfoUtils {
    static final String PREFS = "mipush_client_info";

    private DeviceInfoUtils() {
    }

    public static String getImei(Context context) {
        return null;
    }

    public static String getImei2(Context context) {
        return null;
    }

    public static void saveTimestamp(Context context, long timestamp) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("timestamp", timestamp).apply();
    }

    public static long getTimestamp(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("timestamp", 0);
    }

    /** The Android user the app runs as (uid / 100000). */
    public static int getSpaceId() {
        return android.os.Process.myUid() / 100000;
    }
}
