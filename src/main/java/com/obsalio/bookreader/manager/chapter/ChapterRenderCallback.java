/*
 * Receives the pagination result from ChapterHandler.renderChapter, records the chapter's state in
 * ChapterCache, and forwards the outcome to the view handler. Success sends message 119 with the
 * BookChapter, and failure sends message 120 with the chapter id.
 */
package com.obsalio.bookreader.manager.chapter;

import app.reader.core.fb.FbAnalysisCallback;
import com.obsalio.bookreader.bean.BookChapter;

/**
 * 排版结果回调
 */
class ChapterRenderCallback implements FbAnalysisCallback {
    final ChapterHandler chapterHandler;
    final String chapterId;
    final BookChapter chapter;

    ChapterRenderCallback(ChapterHandler handler, String chapterId, BookChapter chapter) {
        this.chapterHandler = handler;
        this.chapterId = chapterId;
        this.chapter = chapter;
    }

    @Override
    public void onSuccess() {
        // 设置缓存状态为解析完成
        ChapterCache.getInstance().putText(chapterId, "end_fb_analysis");
        // 发送章节分页解析完成消息
        chapterHandler.forwardMessage(
            chapterHandler.createMessage(119, chapter)
        );
    }

    @Override
    public void onError(String error) {
        // 设置缓存状态为解析失败
        ChapterCache.getInstance().putText(chapterId, "error_fb_analysis");
        // 发送失败消息
        chapterHandler.forwardMessage(
            chapterHandler.createMessage(
                120,
                chapterId
            )
        );
    }
}
