/*
 * Receives the FB analysis result for ChapterLoader and logs both outcomes with the book id.
 * Success moves on to pagination, and failure goes to the listener with a fixed message.
 */
package com.obsalio.bookreader.manager.chapter;

import com.obsalio.bookreader.manager.fb.EFBAnalysisManmager;
import com.obsalio.bookreader.utils.ChapterLogger;

import org.geometerplus.fbreader.bookmodel.BookModel;

/**
 * 章节加载 FB 解析回调
 */
class LoaderFbCallback implements EFBAnalysisManmager.AnalysisListener {
    final ChapterLoader loader;

    LoaderFbCallback(ChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String decryptContent, BookModel extraData, String message) {
        ChapterLogger.log(loader.bookId, decryptContent);
        // decryptContent is used as the chapter id both for pagination and for the ChapterCache
        // lookup of the FBView.
        loader.renderChapter(decryptContent, extraData, message);
    }

    @Override
    public void onError(String decryptContent) {
        ChapterLogger.log(loader.bookId, decryptContent);
        // No cache state is written on this path, so the chapter keeps whatever state
        // loadChapterState stored, such as "none".
        if (loader.listener != null) {
            loader.listener.onChapterError(decryptContent, null, null, "fb解析失败！");
        }
    }
}
