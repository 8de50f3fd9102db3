/*
 * Click handler for a book in an ExchangeBookHolder row. It tracks the click with the book id, the
 * code "2201" and the adapter's buryingPointMsg, opens the book detail with the adapter's from
 * value, then sends the adapter's Sensors action for the book.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardBookClickListener2 implements View.OnClickListener {

    final BoardAdapter.ExchangeBookHolder holder;
    final BoardBookInfo info;

    BoardBookClickListener2(BoardAdapter.ExchangeBookHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // buryingPointMsg is a static field of BoardAdapter, read at click time rather than when
        // the listener is built.
        StatisticsManager.getInstance().trackClick(info.getBookId(), "2201", "", BoardAdapter.buryingPointMsg);
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
        holder.adapter.sendSensAction(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
