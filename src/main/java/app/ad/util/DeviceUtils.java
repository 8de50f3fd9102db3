package app.ad.util;

import android.content.Context;
import android.os.Build;

/**
 * Device facts for ad requests.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The brand and model, e.g. "Xiaomi MI 8". */
    public static String getBrandInfo(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }
}
