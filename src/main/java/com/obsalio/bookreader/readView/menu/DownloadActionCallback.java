/*
 * Menu callback for the download button: when onFinished runs, it asks the reader facade to start
 * the download activity.
 */
package com.obsalio.bookreader.readView.menu;

import com.obsalio.bookreader.manager.menu.MenuManager;

class DownloadActionCallback implements MenuManager.MenuCallback {
    final TopMenuView topMenuView;

    DownloadActionCallback(TopMenuView topMenuView) {
        this.topMenuView = topMenuView;
    }

    @Override
    public void onFinished() {
        com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().startDownloadActivity();

    }
}
