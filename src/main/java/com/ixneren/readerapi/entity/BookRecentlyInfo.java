package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** The books read recently (older format), by book id, the oldest first. */
public class BookRecentlyInfo implements Serializable {
    private LinkedHashMap<String, BookRecentlyInfoBean> map = new LinkedHashMap<>();

    public LinkedHashMap<String, BookRecentlyInfoBean> getMap() {
        return map;
    }

    public static class BookRecentlyInfoBean implements Serializable {
        private String bookId;
        private String name;
        private String author;
        private String cover;
        private String image;
        private String summary;
        private String words;
        private String status;
        private int bookType;
        private int typeColor;
        private int haveRead;

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getImage() {
            return image;
        }

        public String getSummary() {
            return summary;
        }

        public String getWords() {
            return words;
        }

        public String getStatus() {
            return status;
        }

        public int getBookType() {
            return bookType;
        }

        public int getTypeColor() {
            return typeColor;
        }

        /** 1 once the book was opened. */
        public int isHaveRead() {
            return haveRead;
        }

        public void setHaveRead(int haveRead) {
            this.haveRead = haveRead;
        }
    }
}
