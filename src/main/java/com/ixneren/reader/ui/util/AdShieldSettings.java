package com.ixneren.reader.ui.util;

/** How long ads stay shielded (ms); 0 when not shielded. Kept in the app's settings store. */
public class AdShieldSettings extends AdManager {
    private static final AdShieldSettings INSTANCE = new AdShieldSettings();

    private AdShieldSettings() {
    }

    public static AdShieldSettings getInstance() {
        return INSTANCE;
    }

    public long getShieldTime() {
        return getLong("ad_shield_time");
    }
}
