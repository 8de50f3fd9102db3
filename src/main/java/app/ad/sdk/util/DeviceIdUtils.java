package app.ad.sdk.util;

import android.os.Build;

import java.util.UUID;

/**
 * A device id that needs no permission: a name-based UUID of the build's fixed fields.
 */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getUniqueId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }
}
