/*
 * Opens a search result book for reading when its read button is tapped. It reports the click with
 * the item's one-based position and the button text. It then builds a ShelfBook from the result's
 * name, id, author and status, and starts reading through the book-store helper with the source
 * tag "search_results".
 */
package com.ixneren.reader.search;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.content.BookStoreReadHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookOpenClickListener implements View.OnClickListener {
    final SearchAdapter.SearchResultHolder holder;
    final SearchBookItem item;
    final int position;

    BookOpenClickListener(SearchAdapter.SearchResultHolder searchResultHolder, SearchBookItem item, int position) {
        this.holder = searchResultHolder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // position is zero-based, so the first row is reported as 1.
        SensorsTracker.getInstance().trackSearchClick(item, "clickSearchResult", position + 1,
                holder.adapter.getKeyword(), holder.adapter.readCount, holder.readButton.getText().toString(), holder
                        .adapter.last_page);
        // The book is built without a numeric id and is not added to the shelf here.
        ShelfBook book = new ShelfBook();
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        book.setBookName(item.getName());
        book.setBookId(item.getBookId());
        book.setAuthorName(item.getAuthor());
        book.setStatus(item.getStatus());
        BookStoreReadHelper.startRead((Activity) holder.adapter.mContext, book, "", "search_results");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
