/*
 * Opens the detail page of a book in a TopRecommendedHolder when it is clicked and sends the
 * adapter's Sensors action for it. Unlike the other book listeners here, it tracks no
 * StatisticsManager click.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardBookSimpleClickListener implements View.OnClickListener  {

    final BoardAdapter.TopRecommendedHolder holder;
    final BoardBookInfo info;

    BoardBookSimpleClickListener(BoardAdapter.TopRecommendedHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The adapter's context and from value come through the holder.
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
        holder.adapter.sendSensAction(info);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
