/*
 * Closes the delete confirmation dialog without touching any bookmark, then reports the click to
 * analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CancelDialogListener implements View.OnClickListener {
    final BookMarkFragment fragment;
    final Dialog dialog;

    CancelDialogListener(BookMarkFragment f, Dialog d){
        fragment = f;
        dialog = d;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing first means the dialog closes even if the analytics call fails.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
};
