package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's persistent settings store (one SharedPreferences file): flags, counters and times. */
public class AdManager {
    private static final String PREFS = "app_settings";
    private static volatile AdManager instance;

    protected AdManager() {
    }

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** The current app's store (the context keeps one instance per file). */
    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    // ---- plain values ----

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putValue(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    // ---- app ----

    public String getUserAgent() {
        return getString("user_agent");
    }

    public void setUserAgent(String userAgent) {
        putString("user_agent", userAgent);
    }

    public long getAppStartTime() {
        return getLong("app_start_time");
    }

    public void setAppStartTime(long time) {
        putLong("app_start_time", time);
    }

    public int getSavedVersionCode() {
        return prefs().getInt("saved_version_code", -1);
    }

    public void setSavedVersionCode(int versionCode) {
        putInt("saved_version_code", versionCode);
    }

    /** When the interface list was last fetched. */
    public long getLastRequestTime() {
        return getLong("last_request_time");
    }

    public String getFestivalActivities() {
        return getString("festival_activities");
    }

    public void setFestivalActivities(String value) {
        putString("festival_activities", value);
    }

    public boolean isGuideShown() {
        return getBoolean("guide_shown");
    }

    public void setGuideShown() {
        putBoolean("guide_shown", true);
    }

    public boolean isGiftBagShown() {
        return getBoolean("gift_bag_shown");
    }

    public void setGiftBagShown() {
        putBoolean("gift_bag_shown", true);
    }

    /** Set to make the next check refresh (read once, then cleared by the reader). */
    public boolean needsRefresh() {
        return getBoolean("needs_refresh");
    }

    public void setNeedsRefresh(boolean value) {
        putBoolean("needs_refresh", value);
    }

    public boolean isAdLogEnabled() {
        return getBoolean("ad_log_enabled");
    }

    // ---- login days ----

    public String getLastLoginDate() {
        return getString("last_login_date");
    }

    public void setLastLoginDate(String date) {
        putString("last_login_date", date);
    }

    /** When the user last logged in (ms); before the first login, the current time (a first start is no return). */
    public long getLastLoginTime() {
        return prefs().contains("last_login_time") ? getLong("last_login_time") : System.currentTimeMillis();
    }

    public void setLastLoginTime(long time) {
        putLong("last_login_time", time);
    }

    public void setDailyCount(String day, int count) {
        putInt("daily_count_" + day, count);
    }

    // ---- reading times and tasks ----

    public long getReadStartTime() {
        return getLong("read_start_time");
    }

    public void setReadStartTime(long time) {
        putLong("read_start_time", time);
    }

    public long getLastSaveTime() {
        return getLong("last_save_time");
    }

    public void setLastSaveTime(long time) {
        putLong("last_save_time", time);
    }

    public void setReadTaskTime(long time) {
        putLong("read_task_time", time);
    }

    public boolean hasTask(String userId, String day) {
        return getBoolean("has_task_" + userId + "_" + day);
    }

    public void setHasTask(String userId, String day, boolean value) {
        putBoolean("has_task_" + userId + "_" + day, value);
    }

    public void setLiveTaskReceived(boolean value) {
        putBoolean("live_task_received_" + today(), value);
    }

    // ---- ads ----

    /** How many times the ad slot was shown today. */
    public int getAggregationShowCount(String adSlot) {
        return getInt("aggregation_show_" + adSlot + "_" + today());
    }

    public void addAggregationShowCount(String adSlot) {
        String key = "aggregation_show_" + adSlot + "_" + today();
        putInt(key, getInt(key) + 1);
    }

    public int getShowCount(String advId) {
        return getInt("show_count_" + advId + "_" + today());
    }

    /** Remaining ad-free time earned from rewards. */
    public long getAdFreeTime() {
        return getLong("ad_free_time");
    }

    public long getRewardStartTime() {
        return getLong("reward_start_time");
    }

    public long getRewardDuration() {
        return getLong("reward_duration");
    }

    public boolean hasVipPopupShown(String key) {
        return getBoolean("vip_popup_" + key);
    }

    public void saveVipPopupShown(String key) {
        putBoolean("vip_popup_" + key, true);
    }
}
