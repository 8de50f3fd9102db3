// Stand-in for Walle's WalleChannelReader (reads channel values from the APK signing block). It
// reads no signing block here and answers as the real reader does for an APK without a channel:
// null for every key.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** The value stored under key, or null. */
    public static String get(Context context, String key) {
        return null;
    }

    /** The same as get, under the short name part of the app's code calls. */
    public static String a(Context context, String key) {
        return get(context, key);
    }
}
