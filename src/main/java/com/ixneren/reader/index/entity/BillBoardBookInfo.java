package com.ixneren.reader.index.entity;

/** A book of a bill board (ranking) list, as the server sends it. */
public class BillBoardBookInfo {
    private String bookid;
    private String newBookName;
    private String authorName;
    private String cover;
    private String intro;
    private String bookStatue;
    private String categoryName;
    private String wordCount;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getNewBookName() {
        return newBookName;
    }

    public void setNewBookName(String newBookName) {
        this.newBookName = newBookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBookStatue() {
        return bookStatue;
    }

    public void setBookStatue(String bookStatue) {
        this.bookStatue = bookStatue;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

}
