/*
 * Handles a click on a book in a ListBookHolder row. It tracks the click under "2201" with
 * BoardAdapter.buryingPointMsg, opens the book's detail page with the adapter's from value, and
 * sends the adapter's Sensors action.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardBookItemClickListener implements View.OnClickListener {

    final BoardAdapter.ListBookHolder holder;
    final BoardBookInfo info;

    BoardBookItemClickListener(BoardAdapter.ListBookHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().trackClick(this.info.getBookId(), "2201", "", BoardAdapter.buryingPointMsg);
        // The holder only supplies the adapter, whose context and from value drive the navigation.
        ReaderNavigator.openBookDetailForBook(this.holder.adapter.mContext, this.info, holder.adapter.from);
        holder.adapter.sendSensAction(this.info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
