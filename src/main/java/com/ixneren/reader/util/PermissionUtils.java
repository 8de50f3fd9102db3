package com.ixneren.reader.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixneren.reader.ui.util.GlobalApp;

/** Runtime permission checks. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every permission is granted (or there are none). */
    public static boolean hasPermissions(String[] permissions) {
        if (permissions == null) {
            return true;
        }
        Context ctx = GlobalApp.getInstance();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
