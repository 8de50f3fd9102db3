package com.ixneren.reader.util.encrypt;

import android.os.Build;

import com.ixneren.readerapi.utils.DeviceUtils;

/** This device's description. */
public final class ClientEncryptUtil {
    private ClientEncryptUtil() {
    }

    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo("main");
        info.setUuid(DeviceUtils.getUuid());
        info.setBrand(Build.BRAND);
        info.setModel(Build.MODEL);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setSdkInt(Build.VERSION.SDK_INT);
        return info;
    }
}
