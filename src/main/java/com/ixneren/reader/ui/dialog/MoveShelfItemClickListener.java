/*
 * Forwards a click on one adapter row to the adapter's item listener, passing the row view, the
 * data at the captured position and that position.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MoveShelfItemClickListener implements View.OnClickListener {
    final MoveShelfBookDialog.MoveShelfBookAdapter adapter;
    /**
     * Fixed when the listener is created; the item is looked up in dataList by this index only
     * when the click happens.
     */
    final int position;

    MoveShelfItemClickListener(MoveShelfBookDialog.MoveShelfBookAdapter adt, int pos) {
        adapter = adt;
        position = pos;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // If the adapter has no listener, the click is only tracked.
        if (adapter.mListener != null) {
            adapter.mListener.onItemClick(v, adapter.dataList.get(position), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
