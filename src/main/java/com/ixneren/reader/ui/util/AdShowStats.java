package com.ixneren.reader.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts of banner ads shown per slot, and per ad id per day. Kept in the app's settings store. */
public class AdShowStats extends AdManager {
    private static final AdShowStats INSTANCE = new AdShowStats();

    AdShowStats() {
    }

    public static AdShowStats getInstance() {
        return INSTANCE;
    }

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }

    public int getShowCount(String adSlot) {
        return getInt("banner_show_" + adSlot);
    }

    /** One more show of the slot (and of the slot today). */
    public void addShowCount(String adSlot) {
        putInt("banner_show_" + adSlot, getShowCount(adSlot) + 1);
        putInt("banner_daily_" + adSlot + "_" + day(), getDailyCount(adSlot) + 1);
    }

    public int getDailyCount(String advId) {
        return getInt("banner_daily_" + advId + "_" + day());
    }
}
