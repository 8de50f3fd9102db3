/*
 * Skips the first-run guide by opening the frame activity as a new task with CLEAR_TOP, finishing
 * the guide so Back cannot return to it, and then reporting the click to the analytics helper.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FirstGuideSkipClickListener implements View.OnClickListener {
    final FirstGuideActivity activity;

    FirstGuideSkipClickListener(FirstGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(activity, FrameActivity.class);
        // CLEAR_TOP removes any activities that sit above an existing frame activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing right after the launch keeps the guide out of the back stack.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
