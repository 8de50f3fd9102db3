/*
 * Click handler for a book row of TwoLinesBookAdapter. It opens the book's detail page first, then
 * reports the click to the analytics trackers, and finally passes the view to the auto-track
 * helper.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardBookClickListener implements View.OnClickListener {
    final TwoLinesBookAdapter mAdapter;
    final BoardBookInfo mInfo;

    BoardBookClickListener(TwoLinesBookAdapter adapter, BoardBookInfo data) {
        this.mAdapter = adapter;
        this.mInfo = data;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Navigation runs outside the try block, so it happens even when building or sending the
        // analytics events fails.
        ReaderNavigator.openBookDetailForBook(mAdapter.mContext, mInfo, mInfo.getBoardName());

        // Any exception while building the ShelfBook or sending the three events is printed and
        // swallowed. The events after the failing step are skipped, but trackViewOnClick still
        // runs.
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(mInfo.getName());
            shelfBook.setBookId(mInfo.getBookId());
            shelfBook.setAuthorName(mInfo.getAuthor());
            shelfBook.setStatus(mInfo.getStatus());
            // The adapter's pageName is sent along with the board name, type and tag name.
            SensorsTracker.getInstance().trackBookEvent(shelfBook, "boutiquePlateClick", mInfo.getBoardName(), mInfo.getBoardType().toString(), mInfo.getTagName(), mAdapter.pageName);
            StatisticsManager.getInstance().reportEvent(mInfo.getBookId(), "2541", "1-1", mInfo.getTagName());
            SensorsTracker.getInstance().trackBookEvent(shelfBook, "RecommendedPositonClick", mInfo.getBoardName(), mInfo.getBoardId() + "", mInfo.getBoardType().toString(), mAdapter.pageName, "toDetails");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
