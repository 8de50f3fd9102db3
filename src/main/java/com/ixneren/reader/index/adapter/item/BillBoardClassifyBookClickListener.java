/*
 * Forwards a tap on a book in a category billboard to toBookDetail on the owning
 * ItemBillBoardClassify, passing the book and its board data, then reports the view click to the
 * Sensors auto-track helper.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 风云榜分类榜单 点击书籍
 */
class BillBoardClassifyBookClickListener implements View.OnClickListener {

    final BillBoardDataInfo dataInfo;
    final BillBoardBookInfo bookInfo;
    final ItemBillBoardClassify classify;

    BillBoardClassifyBookClickListener(ItemBillBoardClassify classify,
                                       BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        this.classify = classify;
        this.bookInfo = bookInfo;
        this.dataInfo = dataInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // There is no try block here, so an exception from toBookDetail skips the auto-track call
        // below.
        classify.toBookDetail(bookInfo, dataInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
