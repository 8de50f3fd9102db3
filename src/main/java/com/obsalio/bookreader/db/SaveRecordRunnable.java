/*
 * Carries a reading position to the executor thread, where run() writes it as the book's only
 * progress row, replacing any earlier one.
 */
package com.obsalio.bookreader.db;

class SaveRecordRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;
    final String volumeId;
    final String chapterId;
    final String paragraphIndex;
    final String elementIndex;

    SaveRecordRunnable(BookDatabase manager, String bookId, String volumeId, String chapterId, String paragraphIndex, String elementIndex) {
        this.manager = manager;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    @Override
    public void run() {
        // Null fields are stored as empty strings by the store.
        manager.store.saveRecord(bookId, volumeId, chapterId, paragraphIndex, elementIndex);
    }
}
