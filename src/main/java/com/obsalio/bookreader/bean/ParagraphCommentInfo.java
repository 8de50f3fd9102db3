package com.obsalio.bookreader.bean;

/**
 * The paragraph a comment is about: book, chapter, paragraph index, the selected text and the
 * paragraph's comment count.
 */
public class ParagraphCommentInfo {
    private String bookId;
    private String chapterId;
    private int paragraphIndex;
    private String commentSelectTxt;
    private int commentCount;

    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public int getParagraphIndex() { return paragraphIndex; }
    public void setParagraphIndex(int paragraphIndex) { this.paragraphIndex = paragraphIndex; }
    public String getCommentSelectTxt() { return commentSelectTxt; }
    public void setCommentSelectTxt(String commentSelectTxt) { this.commentSelectTxt = commentSelectTxt; }
    public int getCoumCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }
}
