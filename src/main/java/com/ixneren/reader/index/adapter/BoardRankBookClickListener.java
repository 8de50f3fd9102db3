/*
 * Handles a click on a book in an OnePlusFourHeadHolder. It records the click under "2201" with
 * the static BoardAdapter.buryingPointMsg, opens the book's detail page with the adapter's from
 * value, then sends the adapter's Sensors action.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardRankBookClickListener implements View.OnClickListener {

    final BoardAdapter.OnePlusFourHeadHolder holder;
    final BoardBookInfo info;

    BoardRankBookClickListener(BoardAdapter.OnePlusFourHeadHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().trackClick(this.info.getBookId(), "2201", "", BoardAdapter.buryingPointMsg);
        // The holder only supplies the adapter, whose context is used for navigation.
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
        holder.adapter.sendSensAction(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
