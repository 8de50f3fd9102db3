package com.ixneren.reader.ui.util;

/**
 * The rewarded-video countdown in the reader: the ad-free window that a watched reward video grants (its start and
 * length, as AdPreferences stores them) and whether its popup is still to show. Kept in the app's settings store.
 */
public class RewardAdTimeManager extends AdManager {
    private static final RewardAdTimeManager INSTANCE = new RewardAdTimeManager();

    private RewardAdTimeManager() {
    }

    public static RewardAdTimeManager getInstance() {
        return INSTANCE;
    }

    public long getLastTime() {
        return getRewardStartTime();
    }

    public long getShowTime() {
        return getRewardDuration();
    }

    /** Starts a new countdown of time ms from now. */
    public void setShowTime(long time) {
        putLong("reward_duration", time);
        putLong("reward_start_time", System.currentTimeMillis());
    }

    public boolean isRewardPending() {
        return getBoolean("reward_active");
    }

    public void setRewardPending(boolean pending) {
        putBoolean("reward_active", pending);
    }
}
