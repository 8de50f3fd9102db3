package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;
import java.io.Serializable;

/** A book on the shelf, stored in the local database as JSON. */
public class ShelfBook implements IBook, Serializable {
    private long id;
    private String bookId;
    private String bookName;
    private String authorName;
    private String bookImg;
    private int bookType;
    private String groupId;
    private String status;
    private int offStatus;
    private int buyout;
    private String firstChapter;
    private String lastChapter;
    private String readChapter;
    private Long lastReadTime;
    private int updateCount;
    private int isRed;
    private int markCharge;
    private String sourceFrom;
    private int isUrgeBook;
    private boolean end;
    private int sort;
    private String pinYinHeadChar;
    private String bookPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOffStatus() {
        return offStatus;
    }

    public void setOffStatus(int offStatus) {
        this.offStatus = offStatus;
    }

    public int getBuyout() {
        return buyout;
    }

    public void setBuyout(int buyout) {
        this.buyout = buyout;
    }

    public String getFirstChapter() {
        return firstChapter;
    }

    public void setFirstChapter(String firstChapter) {
        this.firstChapter = firstChapter;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public String getReadChapter() {
        return readChapter;
    }

    public void setReadChapter(String readChapter) {
        this.readChapter = readChapter;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMarkCharge() {
        return markCharge;
    }

    public void setMarkCharge(int markCharge) {
        this.markCharge = markCharge;
    }

    public String getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public int getIsUrgeBook() {
        return isUrgeBook;
    }

    public void setIsUrgeBook(int isUrgeBook) {
        this.isUrgeBook = isUrgeBook;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPinYinHeadChar() {
        return pinYinHeadChar;
    }

    public void setPinYinHeadChar(String pinYinHeadChar) {
        this.pinYinHeadChar = pinYinHeadChar;
    }

    public String getBookPath() {
        return bookPath;
    }

    public void setBookPath(String bookPath) {
        this.bookPath = bookPath;
    }

    public ShelfBook() {
    }

    public ShelfBook(long id) {
        this.id = id;
    }

    /** Sets the cover url. */
    public void setBookImgUrl(String bookImg) {
        this.bookImg = bookImg;
    }

    public void setCustomBookType(BookType type) {
        this.bookType = type.ordinal();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShelfBook)) return false;
        String other = ((ShelfBook) o).bookId;
        return bookId != null ? bookId.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        return bookId != null ? bookId.hashCode() : 0;
    }
}
