/*
 * Loads ad GG-23 through AdvertManager when the insert page's reward view is tapped.
 * InsertBidCallback attaches it only when cached GG-23 data is visible, and the Sensors click is
 * recorded afterward.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.view.AdvertManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InsertDetailClickListener implements View.OnClickListener {
    final InsertBidCallback callback;

    InsertDetailClickListener(InsertBidCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AdvertManager.getInstance(this.callback.insertView.getContext()).loadAdById(true, "GG-23");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
