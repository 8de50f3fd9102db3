package com.ixneren.reader.ui.view.dialog;

import android.content.Context;

import com.common.libraries.log.NotificationUtils;
import com.ixneren.reader.ui.util.StatisticsManager;

/** "Turn on" in the notification popup (style 3): logs it and opens the notification settings. */
class PushCenterListener implements TempPushCenterPoup.OnNotificationSetListener {
    final int urlType;
    final Context context;
    final String title;

    PushCenterListener(int urlType, Context context, String title) {
        this.urlType = urlType;
        this.context = context;
        this.title = title;
    }

    @Override
    public void onNotificationSet(TempPushCenterPoup popup) {
        StatisticsManager.getInstance().addLog("", "2526", "1-2", title, String.valueOf(urlType));
        NotificationUtils.openNotificationSettings(context);
    }
}
