/*
 * Receives the layout result for one chapter that ChapterLoader.renderChapter paginated. It
 * records the chapter's state in ChapterCache and reports success or failure to the loader's
 * listener. In batch mode, a success also releases the remaining chapters for loading.
 */
package com.obsalio.bookreader.manager.chapter;

import app.reader.core.fb.FbAnalysisCallback;

import org.geometerplus.fbreader.bookmodel.BookModel;

/**
 * 章节排版结果回调
 */
class ChapterFbResultCallback implements FbAnalysisCallback {
    final ChapterLoader loader;
    final String chapterId;
    final BookModel bookModel;
    final ChapterPages page;
    final String message;

    ChapterFbResultCallback(ChapterLoader loader, String chapterId, BookModel bookModel, ChapterPages page, String message) {
        this.loader = loader;
        this.chapterId = chapterId;
        this.bookModel = bookModel;
        this.page = page;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        // 设置缓存状态为解析完成
        ChapterCache.getInstance().putText(chapterId, "end_fb_analysis");
        // 回调章节准备好的监听器
        if (loader.listener != null) {
            loader.listener.onChapterLoaded(chapterId, bookModel, page, message);
        }
        // 如果是批量模式，移除首个已处理的章节并处理其余章节
        if (loader.batchMode) {
            // In batch mode only the first id was dispatched. After it succeeds, it is removed and
            // every remaining id is processed at once. For example, [A, B, C] becomes [B, C], and
            // both are checked or posted. On error, batch mode is left as it is, so the rest are
            // not dispatched from here.
            loader.batchMode = false;
            loader.chapterIds.remove(0);
            loader.processAllChapters();
        }
    }

    @Override
    public void onError(String error) {
        // Marks the state as failed, so the next containsChapter and state check posts the chapter
        // for loading again instead of reporting it as cached.
        ChapterCache.getInstance().putText(chapterId, "error_fb_analysis");
        if (loader.listener != null) {
            loader.listener.onChapterError(chapterId, bookModel, page, "fb解析失败！");
        }
    }
}
