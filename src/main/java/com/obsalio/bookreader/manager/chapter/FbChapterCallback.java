/*
 * Receives the FB analysis result for a chapter that ChapterHandler fetched. Both outcomes are
 * logged with the book id. Success moves on to pagination with the held BookChapter, and failure
 * sends message 120 to the view handler.
 */
package com.obsalio.bookreader.manager.chapter;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.ChapterLogger;

import org.geometerplus.fbreader.bookmodel.BookModel;

/**
 * FB 解析结果回调
 */
class FbChapterCallback implements EFBAnalysisManmager.AnalysisListener {
    final ChapterHandler chapterHandler;
    final BookChapter chapter;

    FbChapterCallback(ChapterHandler handler, BookChapter chapter) {
        this.chapterHandler = handler;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess(String decryptContent, BookModel extraData, String message) {
        ChapterLogger.log(chapterHandler.bookId, decryptContent);
        // 解析成功，开始排版分页
        chapterHandler.renderChapter(chapter, extraData);
    }

    @Override
    public void onError(String decryptContent) {
        ChapterLogger.log(chapterHandler.bookId, decryptContent);
        // 解析失败，发送失败消息
        chapterHandler.forwardMessage(
            chapterHandler.createMessage(
                120,
                decryptContent
            )
        );
    }
}
