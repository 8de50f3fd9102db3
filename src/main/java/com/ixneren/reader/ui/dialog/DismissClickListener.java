/*
 * Click handler that dismisses the area city dialog and then reports the click to the analytics
 * tracker.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class DismissClickListener implements View.OnClickListener {
    final AreaSeletedCityDialog dialog;

    DismissClickListener(AreaSeletedCityDialog dlg) {
        dialog = dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        // Tracking runs after dismissal, so the click is still recorded although the dialog is
        // already gone.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
