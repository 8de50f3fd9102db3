package com.common.libraries.log;

import android.content.Context;

/** A share code ("shareCode=...") saved for the next start, kept in the app's preferences. */
public final class ShareCodeStore {
    private static final String PREFS = "share_code";
    private static final String KEY = "share_code";

    private ShareCodeStore() {
    }

    public static void save(Context context, String shareCode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, shareCode).apply();
    }

    public static String read(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
