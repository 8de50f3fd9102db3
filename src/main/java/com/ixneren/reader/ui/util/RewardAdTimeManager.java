package com.ixneren.reader.ui.util;

/** The rewarded-video countdown in the reader: when the last ad showed and how long until the next. Kept in the app's settings store. */
public class RewardAdTimeManager extends AdManager {
    private static final RewardAdTimeManager INSTANCE = new RewardAdTimeManager();

    private RewardAdTimeManager() {
    }

    public static RewardAdTimeManager getInstance() {
        return INSTANCE;
    }

    public long getLastTime() {
        return getLong("reward_ad_last_time");
    }

    public long getShowTime() {
        return getLong("reward_ad_show_time");
    }

    /** Starts a new countdown of time ms from now. */
    public void setShowTime(long time) {
        putLong("reward_ad_show_time", time);
        putLong("reward_ad_last_time", System.currentTimeMillis());
    }

    public boolean isRewardPending() {
        return getBoolean("reward_ad_pending");
    }

    public void setRewardPending(boolean pending) {
        putBoolean("reward_ad_pending", pending);
    }
}
