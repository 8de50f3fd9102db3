package com.ixneren.reader.ui.util;

/** Ad settings. Kept in the app's settings store. */
public class AdPreferences extends AdManager {
    private static final AdPreferences INSTANCE = new AdPreferences();

    private AdPreferences() {
    }

    public static AdPreferences getInstance() {
        return INSTANCE;
    }

    /** Start of the ad-free window a rewarded video grants (read back by getRewardStartTime). */
    public void setLastRewardTime(long time) {
        putLong("reward_start_time", time);
    }

    /** Length of that window in ms (read back by getRewardDuration). */
    public void setRewardDuration(long duration) {
        putLong("reward_duration", duration);
    }

    public void setRewardActive(boolean active) {
        putBoolean("reward_active", active);
    }

    public boolean isRewardActive() {
        return getBoolean("reward_active");
    }

    /** When a rewarded video last unlocked listening. */
    public void setLastUnlockTime(long time) {
        putLong("listen_unlock_time", time);
    }

    /** Adds ms to the listening time the rewarded videos unlocked. */
    public void addRewardDuration(long duration) {
        putLong("listen_unlock_duration", getLong("listen_unlock_duration") + duration);
    }
}
