package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app-wide day/night mode, stored across runs; listeners hear each switch. */
public class ThemeManager {

    public interface OnThemeChangedListener {
        void onThemeChanged(boolean nightMode);
    }

    private static volatile ThemeManager instance;
    private final List<OnThemeChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    /** The current app's store (the context keeps one instance per file). */
    private SharedPreferences prefs() {
        return GlobalApp.getInstance().getSharedPreferences("theme_settings", Context.MODE_PRIVATE);
    }

    public boolean isNightMode() {
        return prefs().getBoolean("night_mode", false);
    }

    public void setNightMode(boolean nightMode) {
        boolean changed = nightMode != isNightMode();
        prefs().edit().putBoolean("night_mode", nightMode).apply();
        if (changed) {
            for (OnThemeChangedListener l : listeners) {
                l.onThemeChanged(nightMode);
            }
        }
    }

    /** Switches the mode; the open pages follow through their listeners. */
    public void applyMode(boolean nightMode) {
        setNightMode(nightMode);
    }

    public void addListener(OnThemeChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnThemeChangedListener listener) {
        listeners.remove(listener);
    }
}
