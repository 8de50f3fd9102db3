/*
 * Receives the parse result for a chapter that CdnFirstLoader saved from the CDN. Success reports
 * the chapter captured here. Failure records the error and hands the loader's current chapter to
 * CdnRetryLoader, which downloads it again through loadPageAt.
 */
package app.reader.chapter.loader;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class IksAnalysisCallback implements ChapterStore.ChapterCallback {
    final CdnFirstLoader loader;
    final BookChapter chapter;

    IksAnalysisCallback(CdnFirstLoader loader, BookChapter chapter) {
        this.loader = loader;
        this.chapter = chapter;
    }

    @Override
    public void onChapterLoaded(BookChapter c, String text) {
        ChapterCache.getInstance().putText(loader.chapterId, "end_iks_analysis");
        if (loader.listener != null) {
            loader.listener.onChapterReady(chapter);
        }
    }

    @Override
    public void onError(String error) {
        ChapterCache.getInstance().putText(loader.chapterId, "error_iks_analysis");
        loader.fallbackLoader.setChapter(loader.chapter);
        loader.fallbackLoader.load(loader.bookId, loader.chapterId);
    }
}
