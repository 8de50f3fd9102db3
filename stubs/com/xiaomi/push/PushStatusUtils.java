// Stand-in for the Xiaomi push SDK's push status: whether push is turned off for this app.
package com.xiaomi.push;

public final class PushStatusUtils {
    private static volatile boolean disabled;

    private PushStatusUtils() {
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean value) {
        disabled = value;
    }
}
