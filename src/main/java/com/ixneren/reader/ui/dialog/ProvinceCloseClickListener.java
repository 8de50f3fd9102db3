/*
 * Click handler that closes the province dialog through its controller's close call instead of
 * dismiss, then logs the click for analytics.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ProvinceCloseClickListener implements View.OnClickListener {
    final AreaSeletedProvinceDialog dialog;

    ProvinceCloseClickListener(AreaSeletedProvinceDialog dlg) {
        dialog = dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closing goes through the controller, so any closing behaviour the controller adds still
        // runs.
        dialog.controller.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
