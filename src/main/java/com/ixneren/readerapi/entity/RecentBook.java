/*
 * Represents a book in the recently read list as an IBook, identified by bookId for equality and
 * hashing. setUpdateTime stores the raw timestamp and also builds its display text. getSortKey
 * turns the last-read time into a fixed-width string, so entries can be ordered by comparing
 * strings.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.dbservice.entity.IBook;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecentBook implements IBook {
    private String title;
    private String cover;
    private String bookId;
    private String updateTimeText;
    private String lastChapterName;
    private long updateTime;
    private long lastReadTime;
    private boolean checked;

    public RecentBook() {
        checked = false;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null cover is returned as "" so callers always get a string.
     */
    public String getCover() {
        return cover == null ? "" : cover;
    }

    public String getBookId() {
        return bookId;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public String getUpdateTimeText() {
        return updateTimeText;
    }

    /**
     * Two entries are equal when their book ids match, whatever their titles or times; hashCode
     * uses the same field, so the two stay consistent in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof RecentBook)) {
            return false;
        }
        RecentBook recentBook = (RecentBook) obj;
        return bookId.equals(recentBook.bookId);
    }

    /**
     * Pads to 64 digits so that, for non-negative times, string order matches numeric order: 5 and
     * 12 become strings ending in "05" and "12", and "...05" sorts first.
     */
    public String getSortKey() {
        return String.format("%064d", lastReadTime);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public Long getLastReadTime() {
        return lastReadTime;
    }

    @Override
    public String getBookImg() {
        return null;
    }

    @Override
    public int hashCode() {
        return bookId == null ? 0 : bookId.hashCode();
    }

    @Override
    public int getSort() {
        return 0;
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getLastChapterName() {
        return lastChapterName == null ? "" : lastChapterName;
    }

    public void setUpdateTimeText(String updateTimeText) {
        this.updateTimeText = updateTimeText;
    }

    /**
     * Formats the time in the default time zone as year/month/day hour:minute. If formatting
     * throws, updateTimeText keeps its previous value while updateTime has already been set.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        try {
            Date date = new Date();
            date.setTime(updateTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String dateStr = format.format(updateTime);
            this.updateTimeText = dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
