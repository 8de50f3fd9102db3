package com.common.libraries.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/** Notification settings of the app. */
public final class NotificationUtils {
    private NotificationUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
