package com.cysanor.freebook.common;

import com.ixneren.readerapi.utils.DeviceUtils;

/** The device id the app reports. */
public final class DeviceIdManager {
    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    private DeviceIdManager() {
    }

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return DeviceUtils.getUuid();
    }
}
