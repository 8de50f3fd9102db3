package com.ixneren.reader.ui.util;

import android.util.Log;

/** The app's uncaught-exception handler: logs the crash, then hands it to the previous handler. */
class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    final GlobalApp app;

    AppUncaughtExceptionHandler(GlobalApp app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(GlobalApp.TAG, "uncaught exception in " + thread.getName(), ex);
        Thread.UncaughtExceptionHandler previous = app.defaultExceptionHandler;
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, ex);
        }
    }
}
