/*
 * Builds a shelf book from a numeric book id and the given metadata, tags it with the IxneRen book
 * type and hands it to BookStoreReadHelper to open the reader.
 */
package com.ixneren.player.util;

import android.app.Activity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.content.BookStoreReadHelper;
import com.common.libraries.log.WebViewLog;

public class BookOpener {
    private final static String TAG = "f";

    public static void openBook(Activity activity, String bookId, String authorName,String bookName, String bookImgUrl, String source, String sourceId) {
        // A null id does nothing at all.
        if (bookId != null) {
            ShelfBook shelfBook = null;
            long bookId2 = -1;
            try {
                bookId2 = Long.parseLong(bookId);
            } catch (NumberFormatException e) {
                WebViewLog.error(TAG, "format book id error:" + e);
            } catch (NullPointerException e) {
                WebViewLog.error(TAG, "format book id error:" + e);
            }
            // -1 marks a parse failure. For "abc", bookId2 stays -1, so shelfBook stays null and
            // readBook still runs with null; an id string of "-1" is handled the same way.
            if (bookId2 != -1) {
                shelfBook = new ShelfBook(bookId2);
                shelfBook.setAuthorName(authorName);
                shelfBook.setBookName(bookName);
                shelfBook.setBookImgUrl(bookImgUrl);
                shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                shelfBook.setBookId(bookId);
            }
            BookStoreReadHelper.readBook(activity, shelfBook,  source, sourceId);
        }
    }
}
