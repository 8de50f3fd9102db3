/*
 * Handles a tap on a book in a regular billboard ranking list. It starts the book detail screen
 * from the rank item's context and copies the book's id, name, author and status into a ShelfBook.
 * It then sends a book-click event tagged "top" and a recommend-click event carrying the board
 * name and id. Tracking errors are caught after navigation has begun, and the Sensors auto-track
 * call runs last.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 风云榜 点击书籍
 */
class BillBoardRankBookClickListener implements View.OnClickListener {

    final BillBoardDataInfo dataInfo;
    final BillBoardBookInfo bookInfo;
    final ItemBillBoardRank rank;

    BillBoardRankBookClickListener(ItemBillBoardRank rank,
                                   BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        this.rank = rank;
        this.bookInfo = bookInfo;
        this.dataInfo = dataInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        rank.mContext.startActivity(
                BookDetailActivity.instance(rank.mContext, bookInfo.getBookid(), "BillBoard"));
        // Anything thrown while copying fields or sending either event, for example from a null
        // dataInfo, is dropped; the detail screen has already been requested.
        try {
            ShelfBook book = new ShelfBook();
            book.setBookId(bookInfo.getBookid());
            book.setBookName(bookInfo.getNewBookName());
            book.setAuthorName(bookInfo.getAuthorName());
            book.setStatus(bookInfo.getBookStatue());
            // Uses the same event name as BillBoardTopOneClickListener; only the last argument,
            // "top" here and "top1" there, tells the two apart.
            SensorsTracker.getInstance().trackBookClick(book,
                    "BookStorePageBillboardPlateClick", "风云榜", "top");
            // Appending "" converts the board id to the text the tracker takes, so id 12 is sent
            // as "12".
            SensorsTracker.getInstance().trackRecommendClick(book,
                    "RecommendedPositonClick", dataInfo.getName(),
                    dataInfo.getId() + "", "风云榜", "boutique_page_billboard", "toDetails");
        } catch (Exception e) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
