/*
 * Handles taps in the comment section by calling the activity's randomLook, logging event 2203
 * with the statistics manager, and recording the click for analytics.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookDetailRandomLookClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.CommentHolder holder;

    BookDetailRandomLookClickListener(BookDetailActivity.BookDetailAdapter.CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The action runs first, so an exception from randomLook skips both tracking calls.
        holder.adapter.activity.randomLook();
        StatisticsManager.getInstance().logEvent("2203", "1-1");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
