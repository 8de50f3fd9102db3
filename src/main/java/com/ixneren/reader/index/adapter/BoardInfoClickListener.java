/*
 * Opens a ThreePlusThreeHolder board's action through UrlRouter with the adapter's context, then
 * fires the SensorsData view-click hook. No statistics click is tracked, and the action is passed
 * on whether or not it is empty.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BoardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class BoardInfoClickListener implements View.OnClickListener {

    final BoardAdapter.ThreePlusThreeHolder holder;
    final BoardInfo info;

    BoardInfoClickListener(BoardAdapter.ThreePlusThreeHolder holder, BoardInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        UrlRouter.open(holder.adapter.mContext, info.getAction());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
