/*
 * Receives the parse result for a chapter that ContentLoader saved from a plain download. Success
 * hands the saved chapter to the listener. Failure records the error and reports it under the
 * chapter's own id, with no further retry.
 */
package app.reader.chapter.loader;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;

class ContentAnalysisCallback implements ChapterStore.ChapterCallback {
    final ContentLoader loader;
    final BookChapter chapter;

    ContentAnalysisCallback(ContentLoader loader, BookChapter chapter) {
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
        if (loader.listener != null) {
            // The error carries the id of the captured chapter rather than the loader's chapterId
            // field.
            loader.listener.onChapterError(0, chapter.getChapterId(), "章节内容解析失败");
        }
    }
}
