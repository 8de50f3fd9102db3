/*
 * Forwards header taps to the activity's toPlayerListener and then records the click with the
 * analytics helper; tracking runs only after the action returns.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookDetailPlayerClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.HeaderHolder holder;

    BookDetailPlayerClickListener(BookDetailActivity.BookDetailAdapter.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        holder.adapter.activity.toPlayerListener();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
