/*
 * Passes the switch state to the facade's setVolumeTurnEnabled, then records the change with the
 * app's trackers and the SensorsData click helper.
 */
package com.obsalio.bookreader.readView.menu;

import android.widget.CompoundButton;

import app.reader.manager.ReaderServices;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SencondMenuView view;

    VoiceSwitchListener(SencondMenuView sencondMenuView) {
        this.view = sencondMenuView;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The setting changes before tracking, and the same isChecked value is sent as is_open, so
        // the report always matches the switch.
        ReaderFacade.getInstance().setVolumeTurnEnabled(isChecked);

        ReaderServices.getReaderUi().trackSwitch("voice_click", "is_open", isChecked);

        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
