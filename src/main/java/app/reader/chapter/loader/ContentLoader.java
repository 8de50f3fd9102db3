/*
 * Downloads a chapter by book and chapter id alone. It parses the reply into a chapter, saves the
 * content as a data file, then parses that file through the store. It is the fallback for the CDN
 * loaders, and the direct path when the info has no CDN copy and no content.
 */
package app.reader.chapter.loader;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.listener.ChapterListener;

public class ContentLoader extends BaseChapterLoader {
    private final ChapterStore store;

    public ContentLoader(ChapterStore store, ChapterListener listener) {
        super(listener);
        this.store = store;
    }

    /**
     * The reply must name the chapter that was asked for. For example, asking for "12" and
     * receiving info for "13" is an error, and nothing is saved.
     */
    final void loadFromStore(String bookId, String data) {
        BookChapter chapter = store.parseChapterInfo(bookId, data);
        if (chapter == null) {
            if (listener != null) {
                listener.onChapterError(0, chapterId, "");
            }
            return;
        }
        if (!this.chapterId.equals(chapter.getChapterId())) {
            ChapterCache.getInstance().putText(chapterId, "error_download");
            if (listener != null) {
                listener.onChapterError(0, chapterId, "当前章节获取失败！");
            }
            return;
        }
        String filePath = BookPathUtils.getDataFilePath(chapter.getBookId(), chapter.getChapterId());
        // The content string is written as bytes to the data file path, and parsing follows so
        // that it reads the new file.
        store.saveChapter(chapter, filePath, chapter.getContent().getBytes(), null);
        analyzeContent(chapter);
    }

    @Override
    public void startLoad() {
        if (downloader == null) {
            return;
        }
        ChapterCache.getInstance().putText(chapterId, "start_download");
        downloader.loadPage(bookId, chapterId, new ContentDownloadCallback(this));
    }

    public void analyzeContent(BookChapter chapter) {
        ChapterCache.getInstance().putText(chapterId, "start_iks_analysis");
        store.loadChapter(chapter.getBookId(), chapter.getChapterId(),
                new ContentAnalysisCallback(this, chapter));
    }
}
