package com.ixneren.reader.ui.util;

import android.util.Log;

/** Crash guard callbacks (release builds): exceptions on the main loop are logged and reported. */
class CrashGuardHandler extends com.cread.cockroach.ExceptionHandler {
    final BaseApplication app;

    CrashGuardHandler(BaseApplication app) {
        this.app = app;
    }

    public void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
        Log.e("Cockroach", "uncaught in " + thread.getName(), throwable);
    }

    public void onBandageExceptionHappened(Throwable throwable) {
        Log.e("Cockroach", "caught on main loop", throwable);
    }

    public void onEnterSafeMode() {
        Log.w("Cockroach", "entered safe mode");
    }

    public void onMayBeBlackScreen(Throwable e) {
        Log.e("Cockroach", "lifecycle exception, the screen may be black", e);
    }
}
