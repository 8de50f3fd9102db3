package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.entity.BoardType;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Tracks a click on a grid book, opens its detail page, then sends the adapter's Sensors action.
 * The tracking arguments depend on the book's board type.
 */
class BoardGuessBookClickListener implements View.OnClickListener {

    final BoardAdapter.GridBookHolder holder;
    final BoardBookInfo info;

    BoardGuessBookClickListener(BoardAdapter.GridBookHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // GUESS_U_LIKE books are tracked with "2531" and "1-1" and an empty message; every other
        // type uses "2201" with BoardAdapter.buryingPointMsg.
        if (info.getBoardType() == BoardType.GUESS_U_LIKE) {
            StatisticsManager.getInstance().trackClick(info.getBookId(), "2531", "1-1", "");
        } else {
            StatisticsManager.getInstance().trackClick(info.getBookId(), "2201", "", BoardAdapter.buryingPointMsg);
        }
        // Navigation runs for every board type, after tracking.
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
        holder.adapter.sendSensAction(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
