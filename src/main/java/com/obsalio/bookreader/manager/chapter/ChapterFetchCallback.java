/*
 * Routes ChapterFetcher's result for ChapterHandler. A fetched chapter goes on to FB analysis, and
 * a failure is forwarded to the view handler as message 120 with the content string as its
 * payload.
 */
package com.obsalio.bookreader.manager.chapter;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterFetcher;

/**
 * 章节获取回调
 */
class ChapterFetchCallback implements ChapterFetcher.ChapterListener {
    final ChapterHandler chapterHandler;

    ChapterFetchCallback(ChapterHandler handler) {
        this.chapterHandler = handler;
    }

    /**
     * forwardMessage drops the message if the string is empty or if createMessage returned null
     * after releaseView.
     */
    @Override
    public void onError(int statusCode, String decryptedContent, String errorMessage) {
        // 章节获取失败
        chapterHandler.forwardMessage(
            chapterHandler.createMessage(120, decryptedContent)
        );
    }

    @Override
    public void onSuccess(BookChapter chapter) {
        // 章节获取成功，直接进行排版解析
        chapterHandler.analyzeChapter(chapter);
    }
}
