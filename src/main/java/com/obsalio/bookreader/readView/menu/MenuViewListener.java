/*
 * Connects menu events to MenuView. The first show builds the menus, and bar events show or hide
 * the bar. Loaded data stores the item callback and opens the more menu. Dismiss collapses the
 * more menu if it is open.
 */
package com.obsalio.bookreader.readView.menu;

import app.reader.manager.listener.MenuItemClickListener;

class MenuViewListener implements MenuView.OnMenuListener {
    final MenuView menuView;

    MenuViewListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean dismissIfShowing() {
        // Returns true only when it actually collapsed the more menu by scaling Y from 1 to 0, so
        // the caller can treat the event as used. The flag is cleared at once, not when the
        // animation ends.
        if (menuView.moreMenuVisible) {
            menuView.animateMoreMenu("scaleY", 1, 0);
            menuView.moreMenuVisible = false;
            return true;
        }
        return false;
    }

    @Override
    public void onFirstShow() {
        menuView.createMenus();
    }

    @Override
    public void onShowBar() {
        menuView.showBar();
    }

    @Override
    public void onHideBar() {
        menuView.hideBar();
    }

    @Override
    public void onDataLoaded(MenuItemClickListener callback) {
        // The callback is stored before showMoreMenu runs.
        menuView.itemClickListener = callback;
        menuView.showMoreMenu();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }
}
