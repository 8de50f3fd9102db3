/*
 * Opens the aggregation screen when tapped, using the context of the banner view reached through
 * the listener passed in, and then hands the click to the analytics tracker.
 */
package com.zalratec.view;

import android.content.Intent;
import android.view.View;

import com.zalratec.utils.AggregationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AggregationOpenClickListener implements View.OnClickListener {
    final BannerAdListener bannerListener;

    AggregationOpenClickListener(BannerAdListener listener) {
        this.bannerListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Intent intent = new Intent(bannerListener.bannerView.context, AggregationActivity.class);
        // The new-task flag lets the start succeed even when that context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bannerListener.bannerView.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
