package com.ixneren.readerapi.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** The books read recently, by book id, the oldest first. */
public class BookRecentlyInfoNew implements Serializable {
    private LinkedHashMap<String, BookRecentlyInfoBeanNew> mapNew = new LinkedHashMap<>();

    public LinkedHashMap<String, BookRecentlyInfoBeanNew> getMapNew() {
        return mapNew;
    }

    public static class BookRecentlyInfoBeanNew implements Serializable {
        private String bookId;
        private String name;
        private String author;
        private String cover;
        private String image;
        private String summary;
        private String words;
        private String status;
        private String type;
        private int bookType;
        private int typeColor;
        private int haveRead;
        private String readPercent;
        private String lastReadTime;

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

        public void setImage(String image) {
            this.image = image;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getBookType() {
            return bookType;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public int getTypeColor() {
            return typeColor;
        }

        public void setTypeColor(int typeColor) {
            this.typeColor = typeColor;
        }

        public int getIsHaveRead() {
            return haveRead;
        }

        public void setIsHaveRead(int haveRead) {
            this.haveRead = haveRead;
        }

        public void setHaveRead(int haveRead) {
            this.haveRead = haveRead;
        }

        public String getReadPercent() {
            return readPercent;
        }

        public void setReadPercent(String readPercent) {
            this.readPercent = readPercent;
        }

        public String getLastReadTime() {
            return lastReadTime;
        }

        public void setLastReadTime(String lastReadTime) {
            this.lastReadTime = lastReadTime;
        }
    }
}
