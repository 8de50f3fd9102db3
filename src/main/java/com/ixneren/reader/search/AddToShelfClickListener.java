/*
 * Adds a search result book to the bookshelf when its add button is tapped, then shows a
 * confirmation toast and hides that button. The click is reported to analytics first, with a fixed
 * position of 1 and the button's current text.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.entity.BookDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class AddToShelfClickListener implements View.OnClickListener {
    final SearchAdapter.SearchResultHolder holder;
    final SearchBookItem item;

    AddToShelfClickListener(SearchAdapter.SearchResultHolder searchResultHolder, SearchBookItem item) {
        this.holder = searchResultHolder;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        SensorsTracker.getInstance().trackSearchClick(item, "clickSearchResult", 1, holder.adapter.getKeyword(),
                holder.adapter.readCount, holder.addButton.getText().toString(), holder.adapter.last_page);

        BookDetail detail = item;
        if (detail != null) {
            // -1 marks an id that could not be parsed. A null id, or text like "abc", leaves
            // bookId at -1, so nothing is added and the button stays visible; "12345" parses and
            // the book is shelved. An id that parses to -1 is treated the same as a failure.
            long bookId = -1;
            try {
                bookId = Long.parseLong(detail.getBookId());
            } catch (NumberFormatException | NullPointerException e) {}
            if (bookId != -1) {
                ShelfBook book = new ShelfBook(bookId);
                book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                book.setBookName(item.getName());
                book.setBookId(item.getBookId());
                book.setStatus(item.getStatus());
                book.setAuthorName(item.getAuthor());
                book.setBookImgUrl(item.getCover());
                book.setLastReadTime(System.currentTimeMillis());
                book.setCustomBookType(IBook.BookType.Type_IxneRen);
                BookshelfManager.getInstance().addBookToShelf(book, "search_results");
                ToastUtil.showMessage(holder.adapter.mContext.getString(R.string.txt_added_bookshelf, item.getName()));
                // The button is hidden only after a successful add, and nothing here shows it
                // again.
                holder.addButton.setVisibility(View.GONE);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
