/*
 * Click handler for the menu view. It calls the facade's addBookRack2, dismisses the menu and then
 * reports the click to the SensorsData helper.
 */
package com.obsalio.bookreader.readView.menu;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MenuViewClickListener implements View.OnClickListener {
    final MenuView menuView;

    MenuViewClickListener(MenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ReaderFacade.getInstance().addBookRack2();
        // The menu is dismissed after the facade call, whatever that call does.
        menuView.dismissMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
