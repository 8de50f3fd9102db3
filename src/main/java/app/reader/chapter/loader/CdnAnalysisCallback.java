/*
 * Receives the parse result for a chapter that CdnRetryLoader has just saved from the CDN. On
 * success it marks the analysis as finished and hands the saved chapter to the listener. On
 * failure it records the error and falls back to the plain content download.
 */
package app.reader.chapter.loader;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class CdnAnalysisCallback implements ChapterStore.ChapterCallback {
    final CdnRetryLoader loader;
    final BookChapter chapter;

    CdnAnalysisCallback(CdnRetryLoader loader, BookChapter chapter) {
        this.loader = loader;
        this.chapter = chapter;
    }

    @Override
    public void onChapterLoaded(BookChapter c, String text) {
        // The listener gets the chapter captured at construction, not the one the store passes
        // back.
        ChapterCache.getInstance().putText(loader.chapterId, "end_iks_analysis");
        if (loader.listener != null) {
            loader.listener.onChapterReady(chapter);
        }
    }

    @Override
    public void onError(String error) {
        ChapterCache.getInstance().putText(loader.chapterId, "error_iks_analysis");
        loader.contentLoader.load(loader.bookId, loader.chapterId);
    }
}
