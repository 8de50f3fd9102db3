package com.ixneren.dbservice.aidl;

import java.io.Serializable;

/** The listening progress of a book. */
public class ReadProgressInfo implements Serializable {
    private String bookId;
    private String bookName;
    private String chapterName;
    private String chapterId;
    private int chapterIndex;
    private String cover;
    private String author;
    private int progress;
    private long position;
    private long duration;
    private long time;
    private int freeChapterNumber;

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

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFreeChapterNumber() {
        return freeChapterNumber;
    }

    public void setFreeChapterNumber(int freeChapterNumber) {
        this.freeChapterNumber = freeChapterNumber;
    }

    public ReadProgressInfo() {
    }

    /** Its caller hands over the service's play info, which holds the free count in chapterIndex and the
     *  chapter's place in progress; the player reads them back as getFreeChapterNumber and getChapterIndex. */
    public ReadProgressInfo(String bookId, String bookName, String chapterName, String chapterId, int freeChapterNumber, String cover,
                            String author, int chapterIndex, long position, long duration, long time) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.freeChapterNumber = freeChapterNumber;
        this.cover = cover;
        this.author = author;
        this.chapterIndex = chapterIndex;
        this.position = position;
        this.duration = duration;
        this.time = time;
    }

    public String getCoverUrl() {
        return cover;
    }

    /** What the floating control hands to the player as the free-chapter count, so the VIP gate keeps its bound. */
    public int getPlayPosition() {
        return freeChapterNumber;
    }

    public long getCurrentPosition() {
        return position;
    }
}
