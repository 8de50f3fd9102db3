package com.ixneren.reader.util.EarnMoneyUtil;

/**
 * Implemented by an activity showing a banner for an earn-money task: the task type and the
 * banner position it reports.
 */
public interface EarnMoneyCallback {
    int getEarnType();

    int getEarnPosition();
}
