package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.NetworkUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

/** Crash report callback: adds the user, device and channel to each crash report. */
class CrashReportCallback extends CrashReport.CrashHandleCallback {
    final BaseApplication app;

    CrashReportCallback(BaseApplication app) {
        this.app = app;
    }

    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(app.getAccountId()));
        map.put("uuid", NetworkUtils.getUuid());
        map.put("channel", String.valueOf(app.getAppChannel()));
        return map;
    }
}
