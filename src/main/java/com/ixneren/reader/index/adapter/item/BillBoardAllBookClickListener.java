/*
 * Handles a tap on a book in the overall billboard list. It first opens the book's detail screen
 * through the owning rank item's context. It then copies the book's fields into a ShelfBook and
 * sends a book-click event and a recommend-click event. Last, it passes the view to the Sensors
 * auto-track helper.
 */
package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 风云榜总榜单 点击书籍
 */
class BillBoardAllBookClickListener implements View.OnClickListener {

    final BillBoardAllInfo allInfo;
    final BillBoardBookInfo bookInfo;
    final ItemBillBoardAllRank rank;

    BillBoardAllBookClickListener(ItemBillBoardAllRank rank,
                                  BillBoardBookInfo bookInfo, BillBoardAllInfo allInfo) {
        this.rank = rank;
        this.bookInfo = bookInfo;
        this.allInfo = allInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        rank.mContext.startActivity(
                BookDetailActivity.instance(rank.mContext, bookInfo.getBookid(), "BillBoard"));
        // The detail screen is started before this block, so anything thrown while building or
        // sending the events, for example from a null allInfo, is swallowed and does not affect
        // navigation.
        try {
            ShelfBook book = new ShelfBook();
            book.setBookId(bookInfo.getBookid());
            book.setBookName(bookInfo.getNewBookName());
            book.setAuthorName(bookInfo.getAuthorName());
            book.setStatus(bookInfo.getBookStatue());
            SensorsTracker.getInstance().trackBookClick(book, "BillboardOverallListBookClick", "风云榜-总榜单", "");
            // Unlike the rank listeners, the third argument is empty here and the id comes from
            // allInfo.getBoardId() rather than from a board data object.
            SensorsTracker.getInstance().trackRecommendClick(book, "RecommendedPositonClick", "",
                    allInfo.getBoardId(), "风云榜-总榜单", "boutique_page_billboard", "toDetails");
        } catch (Exception e) {
        }
        // Runs after the click's own work, including when tracking above threw and was swallowed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
