/*
 * Opens book detail when a book in the GuseeULikeAdapter list is tapped. It reports the click to
 * two analytics paths: a StatisticsManager log and a shelf-book event carrying the adapter's id,
 * name and page name. All of this context is read through the holder's adapter field.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class GuseeBookClickListener implements View.OnClickListener {
    final BoardBookInfo bookInfo;
    final GuseeULikeAdapter.BookHolder holder;

    GuseeBookClickListener(GuseeULikeAdapter.BookHolder holder, BoardBookInfo bookInfo) {
        this.holder = holder;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().logClick(bookInfo.getBookId(), "2531", "1-2", "");
        ReaderNavigator.openBookDetailForBook(holder.adapter.mContext, bookInfo, holder.adapter.name);
        // Building and sending the shelf-book event is wrapped, so an exception there is only
        // printed. The navigation already started is unaffected, and the view click is still
        // reported below.
        try {
            ShelfBook shelfBook = new ShelfBook();
            shelfBook.setBookName(bookInfo.getName());
            shelfBook.setBookId(bookInfo.getBookId());
            shelfBook.setAuthorName(bookInfo.getAuthor());
            shelfBook.setStatus(bookInfo.getStatus());
            SensorsTracker.getInstance().trackShelfBookEvent(shelfBook, "boutiqueSecondPageBookClick", new String[]{holder.adapter.id, holder.adapter.name, holder.adapter.pageName});
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
