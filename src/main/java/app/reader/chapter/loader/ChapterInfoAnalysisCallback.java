/*
 * Receives the parse result for a chapter file that ChapterInfoLoader found on disk. With
 * checkVersion off, it only reports the parsed chapter or an error. With checkVersion on, a
 * matching version reports the requested chapter. A different version, or a parse error, makes the
 * loader fetch the chapter again.
 */
package app.reader.chapter.loader;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;

class ChapterInfoAnalysisCallback implements ChapterStore.ChapterCallback {
    final ChapterInfoLoader loader;
    final boolean checkVersion;
    final BookChapter requested;

    ChapterInfoAnalysisCallback(ChapterInfoLoader loader, boolean checkVersion,
            BookChapter requested) {
        this.loader = loader;
        this.checkVersion = checkVersion;
        this.requested = requested;
    }

    @Override
    public void onChapterLoaded(BookChapter chapter, String text) {
        com.obsalio.bookreader.manager.chapter.ChapterCache.getInstance().putText(
                loader.chapterId, "end_iks_analysis");
        // This path is used when no info was parsed, so there is no version to compare against.
        if (!checkVersion) {
            if (loader.listener != null) {
                loader.listener.onChapterReady(chapter);
            }
            return;
        }
        // For example, a requested version of 3 against a stored version of 2 clears the old cache
        // and file, then loads afresh through loadChapter.
        if (requested.getVersion() == chapter.getVersion()) {
            if (loader.listener != null) {
                loader.listener.onChapterReady(requested);
            }
        } else {
            loader.report(requested.getBookId(), requested.getChapterId());
            loader.loadChapter(requested);
        }
    }

    @Override
    public void onError(String error) {
        com.obsalio.bookreader.manager.chapter.ChapterCache.getInstance().putText(
                loader.chapterId, "error_iks_analysis");
        // When info is in hand, a failed parse is retried by loading again. Without info, the
        // error goes straight to the listener.
        if (checkVersion) {
            loader.loadChapter(requested);
        } else if (loader.listener != null) {
            loader.listener.onChapterError(0, requested.getChapterId(), "解析文件出错");
        }
    }
}
