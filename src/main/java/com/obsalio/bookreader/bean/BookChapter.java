package com.obsalio.bookreader.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One chapter of an online book as the reader keeps it: ids and names, its place in the catalogue,
 * how its text is fetched (CDN url and version, inline content) and its paid state. Two chapters
 * are equal when their ids are.
 */
public class BookChapter implements Serializable, Cloneable {
    private String chapterId;
    private String chapterName;
    private String bookId;
    private String volumeId;
    private String volumeName;
    private int volumeIndex;
    private int chapterIndex;
    private String content;
    private String cdnUrl;
    private boolean cdn;
    private int version;
    private String isVip;
    private String flag;
    private int s3Exist;
    private int mp3Exist;
    private String contentStatus;
    private boolean free;
    private String balance;
    private String payUrl;
    private String price;
    private boolean select;
    private BookChapter preChapter;
    private BookChapter nextChapter;

    public BookChapter() {
    }

    public BookChapter(String chapterId) {
        this.chapterId = chapterId;
    }

    public BookChapter(String chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    /** A copy without the links to the neighbouring chapters. */
    public BookChapter cloneChapter() throws CloneNotSupportedException {
        BookChapter copy = (BookChapter) super.clone();
        copy.preChapter = null;
        copy.nextChapter = null;
        return copy;
    }

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getChapterName() { return chapterName; }
    public void setChapterName(String chapterName) { this.chapterName = chapterName; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getVolumeId() { return volumeId; }
    public void setVolumeId(String volumeId) { this.volumeId = volumeId; }
    public String getVolumeName() { return volumeName; }
    public void setVolumeName(String volumeName) { this.volumeName = volumeName; }
    public int getVolumeIndex() { return volumeIndex; }
    public void setVolumeIndex(int volumeIndex) { this.volumeIndex = volumeIndex; }
    public int getChapterIndex() { return chapterIndex; }
    public void setChapterIndex(int chapterIndex) { this.chapterIndex = chapterIndex; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCdnUrl() { return cdnUrl; }
    public void setCdnUrl(String cdnUrl) { this.cdnUrl = cdnUrl; }
    public boolean isCdn() { return cdn; }
    public void setCdn(boolean cdn) { this.cdn = cdn; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public String getIsVip() { return isVip; }
    public void setIsVip(String isVip) { this.isVip = isVip; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public int getS3Exist() { return s3Exist; }
    public void setS3Exist(int s3Exist) { this.s3Exist = s3Exist; }
    public int getMp3Exist() { return mp3Exist; }
    public void setMp3Exist(int mp3Exist) { this.mp3Exist = mp3Exist; }
    public String getContentStatus() { return contentStatus; }
    public void setContentStatus(String contentStatus) { this.contentStatus = contentStatus; }
    public boolean isFree() { return free; }
    public void setFree(boolean free) { this.free = free; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getPayUrl() { return payUrl; }
    public void setPayUrl(String payUrl) { this.payUrl = payUrl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public BookChapter getPreChapter() { return preChapter; }
    public void setPreChapter(BookChapter preChapter) { this.preChapter = preChapter; }
    public BookChapter getNextChapter() { return nextChapter; }
    public void setNextChapter(BookChapter nextChapter) { this.nextChapter = nextChapter; }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookChapter && TextUtils.equals(chapterId, ((BookChapter) o).chapterId);
    }

    @Override
    public int hashCode() {
        return chapterId == null ? 0 : chapterId.hashCode();
    }
}
