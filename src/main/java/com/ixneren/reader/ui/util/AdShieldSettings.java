package com.ixneren.reader.ui.util;

/**
 * How long the reward video's slots stay shielded (ms): the ad-free window it grants, as AdPreferences stores it; 0 once
 * the window is over. Kept in the app's settings store.
 */
public class AdShieldSettings extends AdManager {
    private static final AdShieldSettings INSTANCE = new AdShieldSettings();

    private AdShieldSettings() {
    }

    public static AdShieldSettings getInstance() {
        return INSTANCE;
    }

    public long getShieldTime() {
        return getRewardDuration();
    }
}
