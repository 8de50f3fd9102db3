package com.obsalio.bookreader.bean;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.constant.ReaderEnum;

import org.geometerplus.fbreader.bookmodel.TOCTree;

import java.io.Serializable;

/**
 * What the reader opens and where it stands: the book (its shelf entry), its type, the entry page
 * it was opened from, the chapter being read (or the table-of-contents entry of an epub) and the
 * position to go to. Passed to the reader activity as a Serializable extra.
 */
public class ReaderBookSetting implements Serializable {
    private final ReaderEnum.ReaderBookType bookType;
    private ShelfBook bookInfo;
    private ReadBookAdInfo bookAdInfo;
    private ChapterPosition chapterPosition;
    private BookChapter chapter;
    private transient TOCTree epubChapter;
    private String chapterId;
    private String chapterName;
    private String bookName;
    private String lastPage = "";
    private int soureType;
    private int earnId;

    public ReaderBookSetting(ReaderEnum.ReaderBookType bookType) {
        this.bookType = bookType;
    }

    public ReaderEnum.ReaderBookType getBookType() {
        return bookType;
    }

    public boolean getEpub() {
        return bookType == ReaderEnum.ReaderBookType.epub;
    }

    public ShelfBook getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(ShelfBook bookInfo) {
        this.bookInfo = bookInfo;
    }

    public void setBookAdInfo(ReadBookAdInfo bookAdInfo) {
        this.bookAdInfo = bookAdInfo;
    }

    public String getsContext() {
        return bookAdInfo == null ? "" : bookAdInfo.getsContext();
    }

    public String getsItemSetID() {
        return bookAdInfo == null ? "" : bookAdInfo.getsItemSetID();
    }

    public String getsSenceId() {
        return bookAdInfo == null ? "" : bookAdInfo.getsSenceId();
    }

    public String getBookId() {
        return bookInfo == null ? null : bookInfo.getBookId();
    }

    /** A local book's id is its file path. */
    public String getBookPath() {
        return getBookId();
    }

    public String getBookName() {
        if (bookName != null) {
            return bookName;
        }
        return bookInfo == null ? null : bookInfo.getBookName();
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthorName() {
        return bookInfo == null ? "" : bookInfo.getAuthorName();
    }

    public String getBookCove() {
        String img = bookInfo == null ? null : bookInfo.getBookImg();
        return img == null ? "" : img;
    }

    public String getLastPage() {
        return lastPage;
    }

    public void setLastPage(String lastPage) {
        this.lastPage = lastPage == null ? "" : lastPage;
    }

    public ChapterPosition getChapterPosition() {
        return chapterPosition;
    }

    public void setChapterPosition(ChapterPosition chapterPosition) {
        this.chapterPosition = chapterPosition;
    }

    public BookChapter getChapter() {
        return chapter;
    }

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
        if (chapter != null) {
            chapterId = chapter.getChapterId();
            chapterName = chapter.getChapterName();
        }
    }

    public TOCTree getEpubChapter() {
        return epubChapter;
    }

    public void setEpubChapter(TOCTree epubChapter) {
        this.epubChapter = epubChapter;
        if (epubChapter != null) {
            chapterName = epubChapter.getText();
        }
    }

    public String getChapterId() {
        if (chapter != null) {
            return chapter.getChapterId();
        }
        if (chapterId != null) {
            return chapterId;
        }
        return chapterPosition == null ? null : chapterPosition.getChapterId();
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapter != null && chapter.getChapterName() != null ? chapter.getChapterName() : chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getVolumeId() {
        if (chapter != null) {
            return chapter.getVolumeId();
        }
        return chapterPosition == null ? null : chapterPosition.getVolumeId();
    }

    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
    }

    public int getEarnId() {
        return earnId;
    }

    public void setEarnId(int earnId) {
        this.earnId = earnId;
    }
}
