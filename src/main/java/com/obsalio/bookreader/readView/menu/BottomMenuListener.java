/*
 * Routes bottom menu events to the owning BottomMenuView. Panel actions either start listening or
 * open read settings. Item ids pick, show or close a panel. Whether the menu may close is left to
 * the view's menu listener.
 */
package com.obsalio.bookreader.readView.menu;

/**
 * 实现菜单事件
 */
class BottomMenuListener implements BottomMenuView.OnBottomMenuListener {
    final BottomMenuView menuView;

    BottomMenuListener(BottomMenuView bottomMenuView) {
        this.menuView = bottomMenuView;
    }

    @Override
    public void onPanelAction(int action) {
        // Action 400 starts listening. Action 500 calls the read-settings callback only if a menu
        // listener is set, but it hides the menu either way. Unknown actions are ignored.
        switch (action) {
            case 400:
                menuView.startListen();
                break;
            case 500:
                if (menuView.menuListener != null) {
                    menuView.menuListener.onReadSettings();
                }
                menuView.hideMenu();
                break;
        }
    }

    @Override
    public void onItemSelected(int itemId) {
        // Item 100 resets and closes the panel before hiding the menu. Items 200 and 300 first
        // select their panel, so showPanel displays the matching one.
        switch (itemId) {
            case 100:
                menuView.resetPanel();
                menuView.closePanel();
                menuView.hideMenu();
                break;
            case 200:
                BottomMenuView.selectPanel(menuView, 200);
                menuView.showPanel();
                break;
            case 300:
                BottomMenuView.selectPanel(menuView, 300);
                menuView.showPanel();
                break;
        }
    }

    @Override
    public boolean canCloseMenu() {
        // With no menu listener set, the menu reports that it cannot be closed.
        if (menuView.menuListener != null) {
            return menuView.menuListener.canClose();
        } else {
            return false;
        }
    }
}
