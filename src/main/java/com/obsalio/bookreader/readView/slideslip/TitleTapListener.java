/*
 * Counts rapid taps on the book title. Each tap within 800 ms of the previous one adds one, and a
 * longer gap resets the count to 0. Reaching 8 calls ReaderBookADManager.adShowOperation("all_ad",
 * false, 0) and resets both counters. Example: because the first tap of a burst sets the count to
 * 0, it takes 9 quick taps to reach 8.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;

import com.obsalio.bookreader.manager.vip.ReaderBookADManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TitleTapListener implements View.OnClickListener {
    final SlideslipFunctionView functionView;

    TitleTapListener(SlideslipFunctionView slideslipFunctionView) {
        functionView = slideslipFunctionView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // lastTapTime starts at 0, so the first tap always counts as a long gap.
        if ( time - functionView.lastTapTime <= 800 ){
            functionView.tapCount ++;
        }else
            functionView.tapCount = 0;

        // Stored on every tap, so each gap is measured from the previous tap, not from the first
        // tap of the burst.
        functionView.lastTapTime = time;

        if ( functionView.tapCount == 8 ){
            ReaderBookADManager.instance().adShowOperation("all_ad", false, 0);
            functionView.tapCount = 0;
            // Clearing lastTapTime makes the next tap start a new burst at 0.
            functionView.lastTapTime = 0;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
