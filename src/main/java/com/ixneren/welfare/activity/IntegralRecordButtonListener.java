/*
 * Click handler that starts the integral record activity from the fragment's host activity. It
 * then reports the click to the Sensors Data auto-tracker.
 */
package com.ixneren.welfare.activity;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.integral.IntegralRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IntegralRecordButtonListener implements View.OnClickListener {
    final WelfAreFragment fragment;

    IntegralRecordButtonListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The intent is built from getActivity(), so the fragment must still be attached when the
        // click arrives.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), IntegralRecordActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
