/*
 * Holds one chapter's text, name and address, together with a status taken from RET_TYPE_CHAPTER.
 */
package com.ixneren.readerapi.entity;

public class ChapterInfo {
    private String bookId;
    /**
     * Despite its name, this String stores the chapter id, written by setChapterId and returned by
     * getChapterId.
     */
    private String resultType;
    private String content;
    private String chapterName;
    /**
     * The enum status lives here; setResultType and getResultType use this field, not the String
     * named resultType.
     */
    private RET_TYPE_CHAPTER resultType2;

    private String url;

    /**
     * Possible outcomes for a chapter; the status field stays null until setResultType is called.
     */
    public static enum RET_TYPE_CHAPTER {
        OK, LAST, NONE, NET_ERROR, PAY, DOWNLOAD
    }

    public void setResultType(RET_TYPE_CHAPTER resultType) {
        this.resultType2 = resultType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChapterId(String resultType) {
        this.resultType = resultType;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public RET_TYPE_CHAPTER getResultType() {
        return resultType2;
    }

    public String getBookId() {
        return bookId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getChapterId() {
        return resultType;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getUrl() {
        return url;
    }
}
