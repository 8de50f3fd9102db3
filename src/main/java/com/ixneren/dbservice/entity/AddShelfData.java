package com.ixneren.dbservice.entity;

import java.io.Serializable;

/** The "add a book" tile of the shelf. */
public class AddShelfData implements IBook, Serializable {
    private String bookImg;

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    /** Never read; it sorts after the books. */
    @Override
    public Long getLastReadTime() {
        return null;
    }

    @Override
    public int getSort() {
        return 0;
    }

    @Override
    public String getPinYinHeadChar() {
        return null;
    }
}
