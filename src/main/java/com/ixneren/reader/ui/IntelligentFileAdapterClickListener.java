/*
 * Handles taps from the file list adapter by recording the tapped view with the analytics helper
 * and nothing else; no selection or navigation happens here.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IntelligentFileAdapterClickListener implements View.OnClickListener {
    final IntelligentFileContentView.FileDataAdapter adapter;

    IntelligentFileAdapterClickListener(IntelligentFileContentView.FileDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
