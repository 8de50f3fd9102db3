package com.ixneren.reader.util.EarnMoneyUtil;

/**
 * Implemented by a page opened for an earn-money task: which task and source it serves, so that ad
 * views on it can report the task's progress, and a hook to refresh the page.
 */
public interface EarnPageCallback {
    /** Where the page was opened from. */
    int getPageSource();

    /** The earn task the page serves. */
    int getTaskId();

    /** The earn task's type; 256 is the ad-click task. */
    int getEarnType();

    /** The page id reported with the task. */
    String getEarnPageId();

    /** The task id reported with the task. */
    String getEarnTaskId();

    /** Reloads the page after the task made progress. */
    void refreshEarnPage();
}
