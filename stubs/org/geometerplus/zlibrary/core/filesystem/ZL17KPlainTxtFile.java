// Stand-in for the engine's file of an online book read chapter by chapter: the book, the chapter
// to open, and whether to open at the stored position (or at a bookmark) instead.
package org.geometerplus.zlibrary.core.filesystem;

import com.ixneren.dbservice.aidl.ShelfBook;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

public class ZL17KPlainTxtFile extends ZLFile {
    private final String bookId;
    private final String bookName;
    private String chapterId;
    private boolean usingStoredPosition;
    private ZLTextPosition bookMark;
    private ShelfBook shelfBook;

    public ZL17KPlainTxtFile(String bookId, String bookName, String chapterId) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
    }

    @Override
    public String getPath() {
        return bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isUsingStoredPosition() {
        return usingStoredPosition;
    }

    public void setUsingStoredPosition(boolean usingStoredPosition) {
        this.usingStoredPosition = usingStoredPosition;
    }

    /** The position to open at, with its chapter id as tag; null when none was given. */
    public ZLTextPosition getBookMark() {
        return bookMark;
    }

    public void setBookMark(ZLTextPosition bookMark) {
        this.bookMark = bookMark;
    }

    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
    }
}
