/*
 * Removes a shelf book's reading progress and all its bookmarks on the executor thread.
 */
package com.obsalio.bookreader.db;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.obsalio.bookreader.utils.DensityUtils;

class DeleteShelfBookRunnable implements Runnable {
    final BookDatabase manager;
    final ShelfBook book;

    DeleteShelfBookRunnable(BookDatabase manager, ShelfBook book) {
        this.manager = manager;
        this.book = book;
    }

    @Override
    public void run() {
        String bookid = book.getBookId();
        // Text-type books use DensityUtils.encode of the id's bytes as the key; other types use
        // getBookId() as is.
        if (book.getBookType() == IBook.BookType.Type_Txt.ordinal()) {
            bookid = DensityUtils.encode(bookid.getBytes());
        }
        manager.store.deleteRecord(bookid);
        manager.store.deleteBookmarks(bookid);
    }
}
