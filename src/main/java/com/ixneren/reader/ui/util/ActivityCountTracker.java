package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities of the app; a destroyed activity leaves the app's activity stack. */
class ActivityCountTracker implements Application.ActivityLifecycleCallbacks {

    /** Told the number of started activities each time it changes. */
    interface AdReportCallback {
        void setActivityCount(int count);
    }

    private final AdReportCallback callback;
    private int count;

    ActivityCountTracker(AdReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
        callback.setActivityCount(count);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count = Math.max(0, count - 1);
        callback.setActivityCount(count);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (callback instanceof GlobalApp) {
            ((GlobalApp) callback).removeActivity(activity);
        }
    }
}
