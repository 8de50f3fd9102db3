package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.readerapi.common.GlobalConstants;

/** Where a book's files are kept and how a book is named in the reader. */
public final class TextHelper {
    private TextHelper() {
    }

    /** The folder of a book's downloaded chapters. */
    public static String toBookPath(String bookId) {
        return GlobalConstants.BOOK_DIR + "/" + bookId;
    }

    /** The shelf name of the book, or "" when it is not on the shelf. */
    public static String toBookTitle(String bookId) {
        com.ixneren.dbservice.aidl.ShelfBook book = BookshelfManager.getInstance().getShelfBook(bookId);
        return book == null || book.getBookName() == null ? "" : book.getBookName();
    }
}
