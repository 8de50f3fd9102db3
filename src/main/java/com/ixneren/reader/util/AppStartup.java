package com.ixneren.reader.util;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;

/** Start-up work after the message center is ready: the event log and the report user id. */
public final class AppStartup {
    private AppStartup() {
    }

    public static void init() {
        StatisticsManager.getInstance().init();
        GlobalApp app = GlobalApp.getInstance();
        if (app != null) {
            RecReporter.getInstance().updateUserId(String.valueOf(app.getAccountId()));
        }
    }
}
