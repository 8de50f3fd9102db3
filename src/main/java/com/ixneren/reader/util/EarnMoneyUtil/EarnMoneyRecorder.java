package com.ixneren.reader.util.EarnMoneyUtil;

/**
 * Records reading minutes for the earn-money read tasks cached by EarnMoneyCache.
 */
public final class EarnMoneyRecorder {
    private EarnMoneyRecorder() {
    }

    /** Adds minutes to every cached read task of the given type; each minute must be passed once. */
    public static void record(int minutes, int type) {
        if (minutes <= 0) {
            return;
        }
        EarnMoneyCache.addReadTime(minutes, type);
    }
}
