package com.obsalio.bookreader.bean;

import java.util.Map;

/**
 * Comment counts of one chapter: the chapter's own count and the count per paragraph index.
 */
public class ChapterParagraphCountInfo {
    private int chapterCount;
    private Map<String, Integer> paragraphCounts;

    public ChapterParagraphCountInfo(int chapterCount, Map<String, Integer> paragraphCounts) {
        this.chapterCount = chapterCount;
        this.paragraphCounts = paragraphCounts;
    }

    public int getChapterCount() { return chapterCount; }
    public void setChapterCount(int chapterCount) { this.chapterCount = chapterCount; }
    public Map<String, Integer> getParagraphCounts() { return paragraphCounts; }
    public void setParagraphCounts(Map<String, Integer> paragraphCounts) { this.paragraphCounts = paragraphCounts; }
}
