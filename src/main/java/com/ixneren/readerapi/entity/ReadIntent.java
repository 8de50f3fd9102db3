package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;

import java.io.Serializable;

/** What the reader opens: the book, the chapter, where from and where in the text. */
public class ReadIntent implements Serializable {
    public SOURCE_TYPE sourceType;
    private ShelfBook shelfBook;
    private String chapterId;
    private String chapterName;
    private transient ZLTextPosition startPosition;

    public SOURCE_TYPE getSourceType() {
        return sourceType;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public ShelfBook getShelfBook() {
        return shelfBook;
    }

    public void setShelfBook(ShelfBook shelfBook) {
        this.shelfBook = shelfBook;
    }

    public String getBookId() {
        return shelfBook == null ? null : shelfBook.getBookId();
    }

    public String getBookName() {
        return shelfBook == null ? null : shelfBook.getBookName();
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /** The position to open at, or null for the stored one. */
    public ZLTextPosition getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(ZLTextPosition startPosition) {
        this.startPosition = startPosition;
    }
}
