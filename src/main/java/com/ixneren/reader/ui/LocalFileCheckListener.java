/*
 * Updates the local file view's select-all label when its checkbox toggles, and then records the
 * change for analytics.
 */
package com.ixneren.reader.ui;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LocalFileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LocalFileContentView contentView;

    LocalFileCheckListener(LocalFileContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The label names what the next tap would do: checked offers deselect-all, and unchecked
        // offers select-all.
        if (isChecked) {
            contentView.selectAllText.setText("全不选");
        } else {
            contentView.selectAllText.setText("全选");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
