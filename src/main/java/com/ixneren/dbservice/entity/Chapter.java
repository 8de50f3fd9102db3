package com.ixneren.dbservice.entity;

import java.io.Serializable;

/** A chapter of a book, linked to its neighbours; isVip is "1" for a paid chapter. */
public class Chapter implements Serializable {
    private String id;
    private String bookId;
    private String name;
    private String content;
    private String i;
    private String isVip;
    private boolean free;
    private boolean cdn;
    private String cdnUrl;
    private int s3Exist;
    private String version;
    private String balance;
    private String contentStatus;
    private String payUrl;
    private String price;
    private int mp3Exist;
    private String mp3Path;
    private long mp3Time;
    private String mp3CreateDate;
    private Chapter preChapter;
    private Chapter nextChapter;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isCdn() {
        return cdn;
    }

    public void setCdn(boolean cdn) {
        this.cdn = cdn;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    public int getS3Exist() {
        return s3Exist;
    }

    public void setS3Exist(int s3Exist) {
        this.s3Exist = s3Exist;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMp3Exist() {
        return mp3Exist;
    }

    public void setMp3Exist(int mp3Exist) {
        this.mp3Exist = mp3Exist;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public long getMp3Time() {
        return mp3Time;
    }

    public void setMp3Time(long mp3Time) {
        this.mp3Time = mp3Time;
    }

    public String getMp3CreateDate() {
        return mp3CreateDate;
    }

    public void setMp3CreateDate(String mp3CreateDate) {
        this.mp3CreateDate = mp3CreateDate;
    }

    public Chapter getPreChapter() {
        return preChapter;
    }

    public void setPreChapter(Chapter preChapter) {
        this.preChapter = preChapter;
    }

    public Chapter getNextChapter() {
        return nextChapter;
    }

    public void setNextChapter(Chapter nextChapter) {
        this.nextChapter = nextChapter;
    }

    public boolean getCdn() {
        return cdn;
    }

    public boolean isVipChapter() {
        return "1".equals(isVip);
    }

    /** Chapters are equal when chapter ids are and book ids are where both are known: the player probes with an id alone. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Chapter)) return false;
        Chapter other = (Chapter) o;
        return eq(id, other.id) && (bookId == null || other.bookId == null || bookId.equals(other.bookId));
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
