/*
 * Opens a special item's action on click and records the click. UrlRouter gets the action even
 * when it is empty; the click is tracked under "2032", with the item's name as the message, only
 * when the action is non-empty.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BoardSpecialInfo;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class BoardSpecialClickListener implements View.OnClickListener {

    final BoardAdapter.SpecialHolder holder;
    final BoardSpecialInfo info;

    BoardSpecialClickListener(BoardAdapter.SpecialHolder holder, BoardSpecialInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        UrlRouter.open(holder.adapter.mContext, info.getAction());
        if (!TextUtils.isEmpty(info.getAction())) {
            // The id is turned into text by appending "".
            StatisticsManager.getInstance().trackClick(info.getId() + "", "2032", "", info.getName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
