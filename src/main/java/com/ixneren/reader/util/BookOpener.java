package com.ixneren.reader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.BookshelfManager;

/**
 * Opens a shelf book in the reader: the book moves to the top of the shelf (read now), the reader
 * starts, and afterwards an open shelf group scrolls back to its top.
 */
public class BookOpener {

    /** Told when an opened book has been handed to the reader. */
    public interface Callback {
        void onFinished();
    }

    final Context context;
    final Callback callback;
    private BookshelfManager shelfManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** host is told onFinished when it is a {@link Callback}. */
    public BookOpener(Context context, BookshelfManager shelfManager, Object host) {
        this.context = context;
        this.shelfManager = shelfManager;
        this.callback = host instanceof Callback ? (Callback) host : null;
    }

    public void open(ShelfBook book) {
        if (book == null || context == null) {
            return;
        }
        book.setLastReadTime(System.currentTimeMillis());
        if (shelfManager != null) {
            shelfManager.updateBook(book);
        }
        boolean local = book.getBookType() == IBook.BookType.Type_Txt.ordinal();
        ReaderNavigator.openReader(context, book, "", local ? SOURCE_TYPE.ST_LOCALFILE_TXT : SOURCE_TYPE.ST_BOOKINTRODUCTION,
                false, "bookshelf_page");
        handler.postDelayed(new GroupTopScrollTask(this), 500);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        shelfManager = null;
    }
}
