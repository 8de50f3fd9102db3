/*
 * Updates the backgrounds of a segmented RadioGroup when its checked button changes, and passes
 * the checked button, its id and its text to the segment's listener.
 */
package com.ixneren.reader.index.newboard.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SegmentCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SegmentView segment;

    SegmentCheckListener(SegmentView segmentView) {
        this.segment = segmentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // With no listener set, no background changes and only the auto-track call below runs.
        if (segment.listener != null) {
            // Every child except the first and last is reset to the normal background first, so an
            // earlier highlight is cleared before the new one is set.
            for (int i = 0; i < segment.getChildCount(); i++) {
                if (i != 0 && i != segment.getChildCount() - 1) {
                    RadioButton radioButton = (RadioButton) segment.getChildAt(i);
                    radioButton.setBackground(segment.normalBackground);
                }
            }
            RadioButton checkedRadioButton = (RadioButton) segment.findViewById(checkedId);
            if (checkedId != 0 && checkedId != segment.getChildCount() - 1
                    && checkedRadioButton != null) {
                checkedRadioButton.setBackground(segment.selectedBackground);
            }
            segment.listener.onSegmentSelected(checkedRadioButton, checkedId,
                    checkedRadioButton.getText().toString());
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }
}
