package com.zalratec.inter;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.reader.ui.util.GlobalApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps today's answer of the reader activity-banner request, so it is asked for once a day.
 */
public class ActivityCache {
    private static final String PREFS = "reader_activity_cache";
    private static final String KEY_DAY = "day";
    private static final String KEY_JSON = "json";
    private static volatile ActivityCache instance;

    private ActivityCache() {
    }

    public static ActivityCache getInstance() {
        if (instance == null) {
            synchronized (ActivityCache.class) {
                if (instance == null) {
                    instance = new ActivityCache();
                }
            }
        }
        return instance;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Today's saved answer, or null when none was saved today. */
    public String getCache() {
        SharedPreferences prefs = prefs();
        if (!today().equals(prefs.getString(KEY_DAY, null))) {
            return null;
        }
        return prefs.getString(KEY_JSON, null);
    }

    public void saveCache(String json) {
        prefs().edit().putString(KEY_DAY, today()).putString(KEY_JSON, json).apply();
    }
}
