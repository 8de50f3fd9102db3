/*
 * Handles a click on a book in a ScrollBooksHolder row. It tracks the click under "2201" with
 * BoardAdapter.buryingPointMsg, opens the book detail with the adapter's context and from value,
 * then sends the adapter's Sensors action for that book.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardListBookClickListener implements View.OnClickListener {

    final BoardAdapter.ScrollBooksHolder holder;
    final BoardBookInfo info;

    BoardListBookClickListener(BoardAdapter.ScrollBooksHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().trackClick(info.getBookId(), "2201", "", BoardAdapter.buryingPointMsg);
        // Tracking runs before navigation, so the click is recorded even if opening the detail
        // fails.
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
        holder.adapter.sendSensAction(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
