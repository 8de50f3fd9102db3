package com.ixneren.reader.util;

import com.ixneren.reader.ui.util.StatisticsManager;

/** Reports who uses the app: the signed-in user id goes to the recommendation and event reports. */
public class AppReporter {
    private String userId = "";

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
        RecReporter.getInstance().updateUserId(this.userId);
        StatisticsManager.getInstance().logEvent(this.userId, "2511", "1-0");
    }
}
