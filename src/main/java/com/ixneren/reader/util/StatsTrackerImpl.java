package com.ixneren.reader.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.StatsTracker;

/** Page statistics: each page's time on screen is logged when it is left. */
public class StatsTrackerImpl implements StatsTracker, Application.ActivityLifecycleCallbacks {
    private long resumedAt;

    @Override
    public void init(Application application) {
        StatisticsManager.getInstance().init();
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long seconds = resumedAt == 0 ? 0 : (System.currentTimeMillis() - resumedAt) / 1000;
        StatisticsManager.getInstance().logEvent(activity.getClass().getSimpleName(), "page", "stay", String.valueOf(seconds));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
