/*
 * Handles taps on LoadView's retry button by passing them to its RetryListener.
 */
package com.obsalio.bookreader.readView;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryClickListener implements View.OnClickListener {
    final LoadView loadView;

    RetryClickListener(LoadView loadView) {
        this.loadView = loadView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no listener set, the tap is only tracked. Otherwise a visible progress bar is
        // hidden before onRetry, which may show loading again.
        if (loadView.listener != null) {
            if (loadView.progressBar.getVisibility() == View.VISIBLE) {
                loadView.progressBar.setVisibility(View.GONE);
            }
            loadView.listener.onRetry();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
};
