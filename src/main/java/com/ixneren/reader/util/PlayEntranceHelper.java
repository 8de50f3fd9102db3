package com.ixneren.reader.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixneren.reader.ui.util.StatisticsManager;

/** Tracks the floating "listen" entrance of a page: logs each time the page shows it (ptf = page code). */
public class PlayEntranceHelper {
    private final String ptf;
    private ViewGroup root;
    private Activity activity;
    private boolean resumed;

    public PlayEntranceHelper(String ptf) {
        this.ptf = ptf == null ? "" : ptf;
    }

    public void attach(ViewGroup root, Activity activity) {
        this.root = root;
        this.activity = activity;
    }

    public void resume() {
        if (activity == null || resumed) {
            return;
        }
        resumed = true;
        StatisticsManager.getInstance().logEvent(activity.getClass().getSimpleName(), "2536", "1-0", ptf);
    }

    public void pause() {
        resumed = false;
    }

    public void detach() {
        resumed = false;
        root = null;
        activity = null;
    }
}
