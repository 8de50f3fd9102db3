/*
 * Turns the reader forward one page when the insert page's continue-reading hint is tapped.
 * InsertBidCallback attaches it in the plain-hint branch, and the Sensors click is recorded after
 * the turn.
 */
package com.zalratec.view;

import android.view.View;

import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class InsertStoreClickListener implements View.OnClickListener {
    final InsertBidCallback callback;

    InsertStoreClickListener(InsertBidCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ReaderFacade.getInstance().turnPage(1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
