/*
 * Plain holder for a book's catalog information, filled through setters and read through getters
 * with no checks and no derived values. The nested ChargeMode enum gives the possible billing
 * modes, with FREE and UNKNOWN among its values.
 */
package com.ixneren.readerapi.entity;

public class BookInfo {
    private String bookId;
    private String cover;
    private String summary;
    private String source;
    private String remark;
    private String category;
    private String tag;

    private int chapterCount;
    private boolean finished;
    /**
     * Null until setChargeMode is called; nothing in this class derives it from the free flag, so
     * the two can disagree.
     */
    private ChargeMode chargeMode;
    /**
     * Stored separately from chargeMode and defaults to false when never set.
     */
    private boolean free;
    private boolean hidden;
    /**
     * Defaults to 0.0 when never set, so an unscored book cannot be told apart from one scored
     * zero.
     */
    private double score;
    private String author;
    private String lastChapterName;
    private String updateTime;

    public String getAuthor() {
        return bookId;
    }


    public String getCover() {
        return cover;
    }

    public String getBookId() {
        return author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ChargeMode getChargeMode() {
        return chargeMode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getScore() {
        return score;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setAuthor(String bookId) {
        this.bookId = bookId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBookId(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setChargeMode(ChargeMode chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Billing modes a book can have; a BookInfo keeps one in chargeMode, which stays null until
     * set.
     */
    public static enum ChargeMode {
        FREE, CHAPTER, WORDS, BOOK, UNKNOWN
    }
}
