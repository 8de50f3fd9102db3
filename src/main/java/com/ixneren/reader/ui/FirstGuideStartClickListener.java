/*
 * Handles the guide's start button in exactly the same way as the skip button: it launches the
 * frame activity as a new task with CLEAR_TOP, finishes the guide, then records the click.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FirstGuideStartClickListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    FirstGuideStartClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(activity, FrameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
