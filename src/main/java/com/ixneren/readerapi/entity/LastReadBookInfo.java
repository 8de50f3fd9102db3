package com.ixneren.readerapi.entity;

import java.io.Serializable;

/** The book read last, for the "continue reading" bar. */
public class LastReadBookInfo implements Serializable {
    private String bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private String status;
    private String readPercent;
    private int isHaveRead;
    private String lastReadTime;
    private String lastReadChapterId;
    private String lastReadChapterName;
    private String lastReadChapterIndex;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReadPercent() {
        return readPercent;
    }

    public void setReadPercent(String readPercent) {
        this.readPercent = readPercent;
    }

    public int getIsHaveRead() {
        return isHaveRead;
    }

    public void setIsHaveRead(int isHaveRead) {
        this.isHaveRead = isHaveRead;
    }

    public String getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(String lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public String getLastReadChapterName() {
        return lastReadChapterName;
    }

    public void setLastReadChapterName(String lastReadChapterName) {
        this.lastReadChapterName = lastReadChapterName;
    }

    public String getLastReadChapterIndex() {
        return lastReadChapterIndex;
    }

    public void setLastReadChapterIndex(String lastReadChapterIndex) {
        this.lastReadChapterIndex = lastReadChapterIndex;
    }

}
