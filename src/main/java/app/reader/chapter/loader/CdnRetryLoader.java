/*
 * Second CDN attempt for a chapter, reached when CdnFirstLoader's download or parse fails. It
 * downloads through loadPageAt instead of loadChapterAt. It saves bytes or text through the shared
 * ChapterStore in the same way as the first attempt. Its callbacks fall back to ContentLoader when
 * the download fails or the saved bytes cannot be parsed.
 */
package app.reader.chapter.loader;

import android.text.TextUtils;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.listener.ChapterListener;

public class CdnRetryLoader extends BaseChapterLoader {
    /**
     * Package-visible so CdnContentCallback and CdnAnalysisCallback can start the plain download.
     */
    final ContentLoader contentLoader;
    private final ChapterStore store;
    private BookChapter chapter;

    public CdnRetryLoader(
            ContentLoader contentLoader,
            ChapterStore store,
            ChapterListener listener
    ) {
        super(listener);
        this.contentLoader = contentLoader;
        this.store = store;
    }

    void onCdnResult(String result) {
        chapter.setCdn(true);
        String filePath = BookPathUtils.getTextFilePath(chapter.getBookId(), chapter.getChapterId());
        store.saveChapter(chapter, filePath, null, result);
        if (listener != null) {
            listener.onChapterReady(chapter);
        }
    }

    @Override
    protected void startLoad() {
        // This check also covers a missing chapter. On each early return no callback runs, and the
        // listener is not told.
        if (downloader == null || chapter == null || TextUtils.isEmpty(chapter.getCdnUrl())) {
            return;
        }
        ChapterCache.getInstance().putText(chapterId, "start_download");
        downloader.loadPageAt(bookId, chapterId, chapter.getCdnUrl(), chapter.getVersion(),
                new CdnContentCallback(this));
    }

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
    }

    void saveCdnBytes(byte[] data) {
        chapter.setCdn(true);
        String filePath = BookPathUtils.getDataFilePath(chapter.getBookId(), chapter.getChapterId());
        // The text is passed here as an empty string, where CdnFirstLoader passes null.
        store.saveChapter(chapter, filePath, data, "");
        analyzeChapter(chapter);
    }

    /**
     * The callback keeps the chapter it is given, and that chapter is what the listener receives
     * on success.
     */
    public void analyzeChapter(BookChapter chapter) {
        ChapterCache.getInstance().putText(chapterId, "start_iks_analysis");
        store.loadChapter(chapter.getBookId(), chapter.getChapterId(),
                new CdnAnalysisCallback(this, chapter));
    }
}
