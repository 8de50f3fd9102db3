/*
 * Menu callback for the back button: when onFinished runs after the menus toggle, it asks the
 * reader facade to exit the book reader.
 */
package com.obsalio.bookreader.readView.menu;

import com.obsalio.bookreader.manager.menu.MenuManager;

class BackActionCallback implements MenuManager.MenuCallback {
    final TopMenuView topMenuView;

    BackActionCallback(TopMenuView topMenuView) {
        this.topMenuView = topMenuView;
    }

    @Override
    public void onFinished() {
        com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().exitBookReader2();
    }
}
