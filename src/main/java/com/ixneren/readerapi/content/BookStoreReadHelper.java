package com.ixneren.readerapi.content;

import android.app.Activity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.manager.external.ReaderFacade;

/** Opens a book from the store in the reader. */
public final class BookStoreReadHelper {
    private BookStoreReadHelper() {
    }

    /** Opens book at chapterId (empty: where the reader last was); source names the page it came from. */
    public static void readBook(Activity activity, ShelfBook book, String chapterId, String source) {
        if (activity == null || book == null) return;
        ReaderFacade.getInstance().openBook(activity, book, chapterId, source);
    }

    public static void startRead(Activity activity, ShelfBook book, String chapterId, String source) {
        readBook(activity, book, chapterId, source);
    }
}
