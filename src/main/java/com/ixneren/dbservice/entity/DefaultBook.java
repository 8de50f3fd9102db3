package com.ixneren.dbservice.entity;

import java.io.Serializable;

/** A book the app puts on a new user's shelf. */
public class DefaultBook implements Serializable {
    private String bookId;
    private String bookName;
    private String bookAuthor;
    private String imgUrl;
    private String bookStatus;
    private int status;
    private int resourceCreater;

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

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getResourceCreater() {
        return resourceCreater;
    }

    public void setResourceCreater(int resourceCreater) {
        this.resourceCreater = resourceCreater;
    }

}
