package com.obsalio.bookreader.bean;

/**
 * What one pager slot shows: the chapter, the page number in it and the page type ("show_insert",
 * "chapter_end", ...).
 */
public class PagerInfo implements Cloneable {
    private String chapterId;
    private int pageNumber;
    private String pageShowType = "";

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public String getPageShowType() { return pageShowType; }
    public void setPageShowType(String pageShowType) { this.pageShowType = pageShowType == null ? "" : pageShowType; }

    public void reset() {
        chapterId = null;
        pageNumber = 0;
        pageShowType = "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
