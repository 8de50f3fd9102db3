package com.ixneren.reader.ui.util;

import android.app.Application;

/** Page statistics started by the application. */
public interface StatsTracker {
    void init(Application application);
}
