package com.obsalio.bookreader.db;

/**
 * Deletes a book's reading record on the database thread.
 */
class DeleteRecordRunnable implements Runnable {
    final BookDatabase manager;
    final String bookId;

    DeleteRecordRunnable(BookDatabase manager, String bookId) {
        this.manager = manager;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        manager.store.deleteRecord(bookId);
    }
}
