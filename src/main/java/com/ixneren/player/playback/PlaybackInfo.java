/*
 * Plain holder for the current playback: which book and chapter, the chapter's index and a
 * progress value. There are no constructor arguments and no checks, so strings stay null and
 * numbers stay 0 until their setters are called.
 */
package com.ixneren.player.playback;

/**
 * 播放信息
 */
public class PlaybackInfo {

    private String chapterId;
    private String chapterName;
    private String bookId;
    private String bookName;
    private int chapterIndex;
    private int progress;

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getProgress() {
        return progress;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setProgress(int progress) {
        // Stored exactly as given; no range is enforced here.
        this.progress = progress;
    }
}
