package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.aidl.LogItem;

/** The reader's and book store's name for the event log; everything goes to {@link StatisticsManager}. */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    private static StatisticsManager log() {
        return StatisticsManager.getInstance();
    }

    public void track(LogItem item) {
        log().addLog(item);
    }

    public void flush() {
        log().flush();
    }

    public void trackEvent(String pft, String pfp) {
        log().trackEvent(pft, pfp);
    }

    public void trackEvent(String did, String pft, String pfp) {
        log().trackEvent(did, pft, pfp);
    }

    public void trackPageEvent(String pft, String pfp) {
        log().logEvent(pft, pfp);
    }

    public void logEvent(String did, String pft, String pfp) {
        log().logEvent(did, pft, pfp);
    }

    public void logEvent(String did, String pft, String pfp, String msg) {
        log().logEvent(did, pft, pfp, msg);
    }

    public void logChapterEvent(String bookId, String pft, String pfp, String chapterId) {
        log().logEvent(bookId, pft, pfp, chapterId);
    }

    public void trackChapterEvent(String bookId, String pft, String pfp, String chapterId, String ext) {
        log().logEvent(bookId, pft, pfp, chapterId, ext);
    }
}
