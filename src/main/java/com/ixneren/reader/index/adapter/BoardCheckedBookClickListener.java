/*
 * Opens a book from a TwoTimesThreeHolder cell on click, but only when the book has a non-empty
 * id.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardCheckedBookClickListener implements View.OnClickListener {

    final BoardAdapter.TwoTimesThreeHolder holder;
    final BoardBookInfo info;

    BoardCheckedBookClickListener(BoardAdapter.TwoTimesThreeHolder holder, BoardBookInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A null or empty book id skips both navigation and the Sensors action, yet the auto-track
        // hook below still records the view click.
        if (!TextUtils.isEmpty(info.getBookId())) {
            ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, info, holder.adapter.from);
            holder.adapter.sendSensAction(info);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
