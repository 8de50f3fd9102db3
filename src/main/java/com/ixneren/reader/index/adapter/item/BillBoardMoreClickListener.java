/*
 * Handles the billboard's "more" button. It records a button-click event labelled with the
 * button's current text, then opens BillBoardAllActivity for the board id in dataInfo, using the
 * owning rank item's context.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;
import android.widget.Button;

import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.BillBoardAllActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 风云榜 更多 按钮
 */
class BillBoardMoreClickListener implements View.OnClickListener {

    final Button button;
    final BillBoardDataInfo dataInfo;
    final ItemBillBoardRank rank;

    BillBoardMoreClickListener(ItemBillBoardRank rank, Button button, BillBoardDataInfo dataInfo) {
        this.rank = rank;
        this.button = button;
        this.dataInfo = dataInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The label is read at click time, so later text changes alter what is tracked; a null
        // dataInfo would throw on the next line after this event has already been sent.
        SensorsTracker.getInstance().trackButtonClick("BookStore_Billboard_button_click", button.getText().toString());
        rank.mContext.startActivity(BillBoardAllActivity.instance(rank.mContext, dataInfo.getId()));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
