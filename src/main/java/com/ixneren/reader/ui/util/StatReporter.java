package com.ixneren.reader.ui.util;

/** Reports an action on an earning task page (task or page id, status, action type, detail). */
public final class StatReporter {
    private StatReporter() {
    }

    public static void reportEarnEvent(String taskOrPageId, int status, int type, String detail) {
        StatisticsManager.getInstance().logEvent(taskOrPageId, "earn", status + "-" + type, detail);
    }

    public static void reportEarnEvent(int taskId, int status, int type, String detail) {
        reportEarnEvent(String.valueOf(taskId), status, type, detail);
    }
}
