/*
 * Loads all bookmarks of one book on the thread that runs it and passes the list to
 * onRecordsLoaded.
 */
package com.obsalio.bookreader.db;

import com.obsalio.bookreader.bean.ReaderRecordInfo;

import java.util.List;

class QueryBookmarksRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final BookDatabase.RecordCallbackAdapter callback;

    QueryBookmarksRunnable(BookDatabase manager, String bookId, BookDatabase.RecordCallbackAdapter callback) {
        this.manager = manager;
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list is empty, never null, when the book has none, and it is ordered newest first.
        List<ReaderRecordInfo> records = manager.store.getBookmarks(bookId);
        callback.onRecordsLoaded(records);
    }
}
