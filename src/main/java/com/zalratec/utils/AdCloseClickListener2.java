/*
 * Handles a tap on the close control of a FeedAdHost advert. It stops and clears the host's
 * countdown, tells the host listener the ad closed, records a click-info point for the host's
 * advertData, and then hands the view to the analytics auto-tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.utils.point.AdPointReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AdCloseClickListener2 implements View.OnClickListener {
    final FeedAdHost owner;

    AdCloseClickListener2(FeedAdHost owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (owner.countDownTimer != null) {
            owner.countDownTimer.cancel();
            // Clearing the field after cancel lets later checks see that no timer is running.
            owner.countDownTimer = null;
        }
        if (owner.listener != null) {
            owner.listener.onAdClose();
                // The point report runs only when a listener is set, and its failures are printed
                // without stopping the tap handling.
                try {
                    AdPointReporter.getInstance().reportClickInfo(owner.advertData.getAdvId(), owner.advertData.getPostId(),
                            owner.advertData.getAdName(),
                            owner.advertData.getSdkId(), owner.advertData.getAdRealName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        // Runs for every tap, whether or not a listener exists.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
