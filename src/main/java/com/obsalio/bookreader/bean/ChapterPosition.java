package com.obsalio.bookreader.bean;

import java.io.Serializable;

/**
 * A reading position: the chapter and the paragraph and element where the page starts.
 */
public class ChapterPosition implements Serializable {
    private String bookId;
    private final String volumeId;
    private final String chapterId;
    private final int paragraphIndex;
    private final int elementIndex;

    public ChapterPosition(String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        this.volumeId = volumeId;
        this.chapterId = chapterId;
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
    }

    public ChapterPosition(String bookId, String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        this(volumeId, chapterId, paragraphIndex, elementIndex);
        this.bookId = bookId;
    }

    public String getBookId() { return bookId; }
    public String getVolumeId() { return volumeId; }
    public String getChapterId() { return chapterId; }
    public int getParagraphIndex() { return paragraphIndex; }
    public int getElementIndex() { return elementIndex; }
}
