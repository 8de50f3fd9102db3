package com.ixneren.reader.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ixneren.reader.ui.util.GlobalApp;

/** Applies the app id and channel packed as manifest meta-data (APP_ID, CHANNEL), when present. */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static void apply(Context context, ApplicationInfo info) {
        GlobalApp app = GlobalApp.getInstance();
        if (info == null || info.metaData == null || app == null) {
            return;
        }
        Bundle meta = info.metaData;
        Object appId = meta.get("APP_ID");
        if (appId != null) {
            app.setAppId(String.valueOf(appId));
        }
        Object channel = meta.get("CHANNEL");
        if (channel != null) {
            app.setAppChannel(String.valueOf(channel));
        }
    }
}
