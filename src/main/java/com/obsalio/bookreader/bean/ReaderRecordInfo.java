package com.obsalio.bookreader.bean;

import java.io.Serializable;

/**
 * A stored reading record or bookmark: the position, and for a bookmark its chapter name, text
 * and time.
 */
public class ReaderRecordInfo implements Serializable {
    private final String bookId;
    private final String volumeId;
    private final String chapterId;
    private String chapterName;
    private String content;
    private final int paragraphIndex;
    private final int elementIndex;
    private long time;

    public ReaderRecordInfo(String bookId, String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    public ReaderRecordInfo(String bookId, String volumeId, String chapterId, String chapterName, String content,
                            int paragraphIndex, int elementIndex, long time) {
        this(bookId, volumeId, chapterId, paragraphIndex, elementIndex);
        this.chapterName = chapterName;
        this.content = content;
        this.time = time;
    }

    public String getBookId() { return bookId; }
    public String getVolumeId() { return volumeId; }
    public String getChapterId() { return chapterId; }
    public String getChapterName() { return chapterName; }
    public String getContent() { return content; }
    public int getParagraphIndex() { return paragraphIndex; }
    public int getElementIndex() { return elementIndex; }
    public long getTime() { return time; }
}
