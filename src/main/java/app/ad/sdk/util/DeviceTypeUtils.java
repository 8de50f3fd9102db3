package app.ad.sdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Device type and system of the device, for ADX requests.
 */
public final class DeviceTypeUtils {
    public static final int DEVICE_PHONE = 1;
    public static final int DEVICE_TABLET = 2;

    private DeviceTypeUtils() {
    }

    public static int getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_TABLET : DEVICE_PHONE;
    }

    /** "Android" and the release, e.g. "Android 9". */
    public static String getOsInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE;
    }
}
