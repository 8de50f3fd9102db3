package com.obsalio.bookreader.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Fills the side panel's catalogue and bookmarks when it opens and returns the reader to full screen when it closes.
 */
class ReaderDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final ReaderActivity activity;

    ReaderDrawerListener(ReaderActivity activity) {
        this.activity = activity;
    }

    /** The open panel's catalogue is brought up to date (the list shows only while the panel is open). */
    @Override
    public void onDrawerOpened(View drawerView) {
        if (!activity.isFinishing()) {
            activity.getPresenter().updateCatalogueList(activity.getBookId());
            activity.slideslipFunctionView.setBookMark(activity.startBean);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (!activity.isFinishing()) {
            activity.enterFullScreen();
        }
    }
}
