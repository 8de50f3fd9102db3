/*
 * Forwards menu-view requests to the manager and closes the visible menus first when one bottom
 * menu replaces another. Opening the second menu while the top menu shows, or the third while the
 * second shows, calls manager.toggleMenus with a callback that opens the new menu once the hide
 * animation ends. If any tracked menu is animating, toggleMenus returns early and the new menu
 * does not open.
 */
package com.obsalio.bookreader.manager.menu;

class MenuActionListenerImpl implements MenuManager.MenuActionListener {
    final MenuManager manager;

    MenuActionListenerImpl(MenuManager manager) {
        this.manager = manager;
    }

    @Override
    public void toggleSecondMenu() {
        if(manager.topMenuShown){
            manager.toggleMenus(() -> manager.toggleSecondMenu(null));
        } else {
            manager.toggleSecondMenu(null);
        }
    }

    @Override
    public void hideAllMenus(MenuManager.MenuCallback callback) {
        // Maps to manager.toggleMenus, which only hides menus that are shown.
        manager.toggleMenus(callback);
    }

    @Override
    public void toggleThreeMenu(String type) {
        if (manager.secondMenuShown) {
            manager.toggleMenus(() -> manager.toggleThreeMenu(type));
        } else {
            manager.toggleThreeMenu(type);

        }
    }

    @Override
    public void toggleMoreMenu() {
        manager.toggleMoreMenu();
    }
    @Override
    public void toggleMenus(MenuManager.MenuCallback callback) {
        manager.hideAllMenus(callback);
    }

    @Override
    public boolean dismissMoreMenu() {
        // Returns true only when the more menu was open, so the caller can treat the tap as
        // handled.
        if (manager.moreMenuShown) { // 点击任何区域隐藏更多菜单
            manager.toggleMoreMenu();
            return true;
        }
        return false;
    }

    @Override
    public boolean isMenuAnimating() {
        return manager.topMenuAnimating || manager.moreMenuAnimating || manager.stairMenuAnimating
                || manager.secondMenuAnimating || manager.threeMenuAnimating || manager.addBookRackAnimating;
    }
}
