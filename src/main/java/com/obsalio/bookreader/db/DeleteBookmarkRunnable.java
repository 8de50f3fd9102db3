/*
 * Carries one bookmark's key from BookDatabase.deleteBookmark to the executor thread, where run()
 * removes only that bookmark. A null volumeId matches bookmarks saved with an empty volume.
 */
package com.obsalio.bookreader.db;

class DeleteBookmarkRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final String volumeId;
    final String chapterId;
    final String paragraphIndex;

    DeleteBookmarkRunnable(BookDatabase manager, String bookId, String volumeId, String chapterId, String paragraphIndex) {
        this.manager = manager;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
    }

    @Override
    public void run() {
        manager.store.deleteBookmark(bookId, volumeId, chapterId, paragraphIndex);
    }
}
