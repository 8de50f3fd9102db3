/*
 * Turns the eye-protection style on or off from a switch and records each change with the app's
 * trackers and the SensorsData click helper.
 */
package com.obsalio.bookreader.readView.menu;

import android.widget.CompoundButton;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.manager.style.StyleManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class EyeshieldSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SencondMenuView view;

    EyeshieldSwitchListener(SencondMenuView sencondMenuView) {
        this.view = sencondMenuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The style is applied before any tracking runs. Each direction sends its own event code,
        // and the is_open flag carries the same isChecked value, so reports match the state just
        // set.
        StyleManager.instance().setEyeshieldStyle(isChecked);
        ReaderServices.getReaderUi().trackEvent("2004", isChecked ? "4-136" : "4-137");

        ReaderServices.getReaderUi().trackSwitch("eye_protect", "is_open", isChecked);

        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
