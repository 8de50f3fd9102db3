package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the reader's chosen preference (boys' / girls' books) and whether it was saved. */
public class HobbyPrefs {
    private static volatile HobbyPrefs instance;

    public static HobbyPrefs getInstance() {
        if (instance == null) {
            synchronized (HobbyPrefs.class) {
                if (instance == null) {
                    instance = new HobbyPrefs();
                }
            }
        }
        return instance;
    }

    /** The current app's store (the context keeps one instance per file). */
    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences("user_hobby", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
