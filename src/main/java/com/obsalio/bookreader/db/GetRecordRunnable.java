/*
 * Looks up one book's progress and hands it to a callback on whichever thread runs it.
 */
package com.obsalio.bookreader.db;

import com.obsalio.bookreader.bean.ReaderRecordInfo;

class GetRecordRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final BookDatabase.RecordCallback callback;

    GetRecordRunnable(BookDatabase manager, String bookId, BookDatabase.RecordCallback callback) {
        this.manager = manager;
        this.bookId = bookId;
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderRecordInfo record = null;
        // Any exception is swallowed, and the callback gets null. Otherwise it gets the store's
        // record, which is non-null even for an unknown book.
        try {
            record = manager.store.getRecord(bookId);
        } catch (Exception e) {
        }
        // With no callback the result is dropped.
        if (callback != null) {
            callback.onRecordLoaded(record);
        }
    }
}
