package com.ixneren.reader.ui.util;

/** The welfare page's event log; events go to {@link StatisticsManager}. */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void report(String did, String pft, String pfp, String msg) {
        StatisticsManager.getInstance().logEvent(did, pft, pfp, msg);
    }
}
