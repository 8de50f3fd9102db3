// Stand-in for the Cockroach crash-guard library: install() hands uncaught exceptions of other threads to the
// app's handler; it does not take over the main looper.
package com.cread.cockroach;

import android.content.Context;

public final class Cockroach {

    private Cockroach() {
    }

    public static void install(Context context, final ExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.onUncaughtExceptionHappened(thread, throwable);
                if (previous != null && thread == android.os.Looper.getMainLooper().getThread()) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
