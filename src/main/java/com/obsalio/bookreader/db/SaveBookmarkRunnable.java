/*
 * Carries a bookmark's fields to the executor thread, where run() inserts it with a timestamp. If
 * a bookmark already exists at the same key, it is kept.
 */
package com.obsalio.bookreader.db;

class SaveBookmarkRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final String volumeId;
    final String chapterId;
    final String chapterName;
    final String content;
    final String paragraphIndex;
    final String elementIndex;

    SaveBookmarkRunnable(BookDatabase manager, String bookId, String volumeId, String chapterId, String chapterName, String content, String paragraphIndex, String elementIndex) {
        this.manager = manager;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.content = content;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    @Override
    public void run() {
        // The timestamp is taken when the task runs, not when saveBookmark was called, and is
        // stored as decimal milliseconds text.
        manager.store.addBookmark(bookId, volumeId, chapterId, chapterName, content, paragraphIndex, elementIndex, String.valueOf(System.currentTimeMillis()));
    }
}
