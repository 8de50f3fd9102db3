/*
 * Opens AggregationActivity when the insert page's next-chapter hint is tapped. InsertBidCallback
 * installs this listener only on bids that show the ad data's aggregation text. The activity is
 * started from the insert view's stored context, not from the clicked view, and the Sensors click
 * is recorded after the launch.
 */
package com.zalratec.view;

import android.content.Intent;
import android.view.View;

import com.zalratec.utils.AggregationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InsertAggregationClickListener implements View.OnClickListener {
    final InsertBidCallback callback;

    InsertAggregationClickListener(InsertBidCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent(this.callback.insertView.context, AggregationActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.callback.insertView.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
