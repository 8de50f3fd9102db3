package com.ixneren.readerapi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.reader.ui.util.GlobalApp;

import java.util.UUID;

/** The device's identity for the servers. */
public final class DeviceUtils {
    private static final String PREFS = "device_info";
    private static String uuid;

    private DeviceUtils() {
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getUuid() {
        if (uuid == null) {
            SharedPreferences prefs = GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    /** The seed the request token is signed from: the device id. */
    public static String getTokenSeed() {
        return getUuid();
    }

    public static int getStatusBarHeight() {
        return NetworkUtils.getStatusBarHeight();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
