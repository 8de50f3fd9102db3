package com.ixneren.reader.ui.util;

/** Reports an ad action on an earning page position. */
public final class EarnReportUtil {
    private EarnReportUtil() {
    }

    public static void reportEarn(int position, int status, int type, String detail) {
        StatReporter.reportEarnEvent(position, status, type, detail);
    }
}
