/*
 * Opens the withdrawal detail screen for a tapped record in ChangeRecordView's list, and reports
 * every click to the Sensors analytics helper.
 */
package com.ixneren.reader.integral.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.integral.model.IntegralChangeItem;
import com.ixneren.wallet.WithdrawalDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ChangeRecordItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeRecordView owner;
    final Activity activity;

    ChangeRecordItemClickListener(ChangeRecordView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the adapter's count is the row after the last item and opens
        // nothing. Null items are also skipped, but the tracking call below still runs.
        if (position != owner.adapter.getCount()) {
            IntegralChangeItem data = (IntegralChangeItem) owner.adapter.getItem(position);
            if (data != null) {
                WithdrawalDetailsActivity.start(activity, data);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
