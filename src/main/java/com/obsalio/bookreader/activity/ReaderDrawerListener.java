package com.obsalio.bookreader.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Returns the reader to full screen when the side panel closes.
 */
class ReaderDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final ReaderActivity activity;

    ReaderDrawerListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (!activity.isFinishing()) {
            activity.enterFullScreen();
        }
    }
}
