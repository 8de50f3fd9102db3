package com.obsalio.bookreader.utils;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

import app.reader.chapter.loader.ChapterInfoLoader;

/**
 * Fetches a chapter (its info, then its text from the CDN or the page download, or the stored
 * file) through ChapterInfoLoader and reports the outcome.
 */
public final class ChapterFetcher {
    public interface ChapterListener {
        void onError(int statusCode, String chapterId, String errorMessage);

        void onSuccess(BookChapter chapter);
    }

    private ChapterFetcher() {
    }

    public static void fetchChapter(String bookId, String chapterId, final ChapterListener listener) {
        new ChapterInfoLoader(new com.obsalio.bookreader.utils.listener.ChapterListener() {
            @Override
            public void onChapterReady(BookChapter chapter) {
                if (listener != null) {
                    listener.onSuccess(chapter);
                }
            }

            @Override
            public void onChapterError(int code, String id, String message) {
                // The chapter's state tells the page that its load failed (the retry view shows).
                String state = ChapterCache.getInstance().getText(id);
                if (state == null || !state.startsWith("error_")) {
                    ChapterCache.getInstance().putText(id, "error_download");
                }
                if (listener != null) {
                    listener.onError(code, id, message);
                }
            }
        }).load(bookId, chapterId);
    }
}
