/*
 * Looks up one bookmark by its full key on the executor thread and reports it through
 * onBookmarkLoaded.
 */
package com.obsalio.bookreader.db;

import com.obsalio.bookreader.bean.ReaderRecordInfo;

class QueryBookmarkRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final String volumeId;
    final String chapterId;
    final String paragraphIndex;
    final BookDatabase.RecordCallbackAdapter callback;

    QueryBookmarkRunnable(BookDatabase manager, String bookId, String volumeId, String chapterId, String paragraphIndex, BookDatabase.RecordCallbackAdapter callback) {
        this.manager = manager;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Null when no row matches; a null volumeId matches an empty stored volume.
        ReaderRecordInfo record = manager.store.getBookmark(bookId, volumeId, chapterId, paragraphIndex);
        // No null check; BookDatabase.queryBookmark returns before queuing when the callback is
        // null.
        callback.onBookmarkLoaded(record);
    }
}
