// Stand-in for the Cockroach crash-guard library's ExceptionHandler: the callbacks the app overrides.
package com.cread.cockroach;

public abstract class ExceptionHandler {

    protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
    }

    protected void onBandageExceptionHappened(Throwable throwable) {
    }

    protected void onEnterSafeMode() {
    }

    protected void onMayBeBlackScreen(Throwable e) {
    }
}
