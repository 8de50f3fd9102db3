/*
 * Opens the integral record screen from the fragment's activity when a view is clicked. It then
 * passes the view to the Sensors Data click tracker.
 */
package com.ixneren.welfare.activity;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.integral.IntegralRecordActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class IntegralRecordClickListener implements View.OnClickListener {
    final WelfAreFragment fragment;

    IntegralRecordClickListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // getActivity() is used as the intent's context, so the fragment must be attached at click
        // time.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), IntegralRecordActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
