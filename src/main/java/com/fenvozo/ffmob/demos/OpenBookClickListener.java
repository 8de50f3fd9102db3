/*
 * Click listener that tries to open a reader app through a custom URI scheme. If the app was
 * started, it posts a ReturnToAppTask to the main thread five seconds later.
 */
package com.fenvozo.ffmob.demos;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.ad.util.ThreadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class OpenBookClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenBookClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("demoapp://com.example.reader"));
            // NEW_TASK lets the target start in its own task, and SINGLE_TOP reuses an instance
            // already on top instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launch and the delayed task happen only when activity.isInstalledApp returns
            // true. Otherwise the click is just tracked.
            if(activity.isInstalledApp(activity, intent)) {
                activity.startActivity(intent);
                ThreadUtils.getMainHandler().postDelayed(new ReturnToAppTask(this), 5000);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "调起失败", Toast.LENGTH_SHORT).show();
        }
        // Click tracking runs whether or not the launch succeeded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
