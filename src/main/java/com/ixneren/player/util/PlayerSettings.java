/*
 * Process-wide singleton over one SharedPreferences file named playersetting, opened in
 * multi-process mode through the application instance. Every getter and setter reopens that file
 * by name. Writes use apply, so they return before the data reaches disk. The playback speed is
 * the one typed setting: a float under player_speed that defaults to 1.0.
 */
package com.ixneren.player.util;

import android.content.Context;

import com.ixneren.reader.ui.util.GlobalApp;

public class PlayerSettings {
    /**
     * The six speeds offered by PlayerSpeedDialog; stored values are compared against these with
     * exact equality.
     */
    public static final float SPEED_0_5 = 0.5f;         // 0.5 speed
    public static final float SPEED_0_75 = 0.75f;       // 0.75 speed
    public static final float SPEED_1_0 = 1.0f;         // 1.0 speed
    public static final float SPEED_1_25 = 1.25f;       // 1.25 speed
    public static final float SPEED_1_5 = 1.5f;         // 1.5 speed
    public static final float SPEED_2_0 = 2.0f;         // 2.0 speed

    private static final String speedKey = "player_speed";
    private static final int prefsMode = Context.MODE_MULTI_PROCESS;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile PlayerSettings instance;
    private final String prefsName = "playersetting";

    private PlayerSettings() {
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each creating one.
     */
    public static PlayerSettings getInstance() {
        if (instance == null) {
            synchronized (PlayerSettings.class) {
                if (instance == null) {
                    instance = new PlayerSettings();
                }
            }
        }
        return instance;
    }

    public void putInt2(String key, int value) {
        GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).edit().putInt(key, value).apply();
    }

    public void putFloat2(String key, float value) {
        GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).edit().putFloat(key, value).apply();
    }

    private void putBoolean2(String key, Boolean value) {
        GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).edit().putBoolean(key, value).apply();
    }

    private boolean getBoolean2(String key, boolean defaultValue) {
        return GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).getBoolean(key, defaultValue);
    }

    private void putString3(String key, String value) {
        GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).edit().putString(key, value).apply();
    }

    public String getString3(String key) {
        // A missing key yields the empty string, not null.
        return GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).getString(key, "");
    }

    public int getInt2(String key, int defaultValue) {
        return GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).getInt(key, defaultValue);
    }

    public float getFloat2(String key, float defaultValue) {
        return GlobalApp.getInstance().getSharedPreferences(prefsName, prefsMode).getFloat(key, defaultValue);
    }

    public float getSpeed() {
        // Falls back to 1.0 until a speed has been saved.
        return getFloat2(speedKey, SPEED_1_0);
    }

    public void setSpeed(float speed) {
        putFloat2(speedKey, speed);
    }
}
