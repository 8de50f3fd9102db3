/*
 * Menu callback for the VIP button: when onFinished runs, it records a tracking event and then
 * calls the facade's startNoAdActivity2.
 */
package com.obsalio.bookreader.readView.menu;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.manager.menu.MenuManager;

class VipReadActionCallback implements MenuManager.MenuCallback {
    final TopMenuView topMenuView;

    VipReadActionCallback(TopMenuView topMenuView) {
        this.topMenuView = topMenuView;
    }

    @Override
    public void onFinished() {
        ReaderServices.getReaderUi().trackEvent("2004", "4-152");
        com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().startNoAdActivity2();

    }
}
