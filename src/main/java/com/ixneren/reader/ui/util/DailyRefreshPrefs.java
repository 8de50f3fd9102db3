package com.ixneren.reader.ui.util;

/** When the daily ad refresh last ran. Kept in the app's settings store. */
public class DailyRefreshPrefs extends AdManager {
    private static final DailyRefreshPrefs INSTANCE = new DailyRefreshPrefs();

    private DailyRefreshPrefs() {
    }

    public static DailyRefreshPrefs getInstance() {
        return INSTANCE;
    }

    public long getLastDailyRefreshTime() {
        return getLong("last_daily_refresh_time");
    }

    public void setLastDailyRefreshTime(long time) {
        putLong("last_daily_refresh_time", time);
    }
}
