package com.ixneren.dbservice.entity.comment;

import java.io.Serializable;

/** The cached comment count of a chapter (or of a paragraph, by id), with the paging cursor. */
public class CommentBeanForDB implements Serializable {
    private String id;
    private String bookId;
    private String chapterId;
    private String curCursor;
    private int count;
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCurCursor() {
        return curCursor;
    }

    public void setCurCursor(String curCursor) {
        this.curCursor = curCursor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
