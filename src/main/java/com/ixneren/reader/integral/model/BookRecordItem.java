package com.ixneren.reader.integral.model;

import java.io.Serializable;

/**
 * A book bought with points: its name, cover, price and the points paid, and when.
 */
public class BookRecordItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bookName;
    private String bookCover;
    private String price;
    private int integral;
    private String createTime;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
