/*
 * Handles the fetch result for an iks chapter in ChapterLoader. A fetched chapter proceeds to FB
 * analysis, and a failure goes straight to the listener.
 */
package com.obsalio.bookreader.manager.chapter;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.utils.ChapterFetcher;

/**
 * iks 章节获取回调
 */
class IksChapterCallback implements ChapterFetcher.ChapterListener {
    final ChapterLoader loader;

    IksChapterCallback(ChapterLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int statusCode, String decryptedContent, String errorMessage) {
        if (loader.listener != null) {
            loader.listener.onChapterError(decryptedContent, null, null, errorMessage);
        }
    }

    @Override
    public void onSuccess(BookChapter chapter) {
        loader.analyzeTxtChapter(chapter.getChapterId());
    }
}
