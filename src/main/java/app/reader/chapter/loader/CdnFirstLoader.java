/*
 * Loads a chapter from its CDN address as the first choice, using the chapter set beforehand with
 * setChapter. Bytes from the CDN are saved as a data file and parsed through the shared
 * ChapterStore. A message reply is saved as a text file and reported to the listener at once.
 * Download and parse failures go to fallbackLoader, a CdnRetryLoader built here with the same
 * store and listener.
 */
package app.reader.chapter.loader;

import android.text.TextUtils;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.listener.ChapterListener;

public class CdnFirstLoader extends BaseChapterLoader {
    /**
     * Package-visible so the callbacks can hand failures to it.
     */
    final CdnRetryLoader fallbackLoader;
    private final ChapterStore analysisStore;
    /**
     * Must be set with setChapter before load, because startLoad reads its CDN address and
     * version.
     */
    BookChapter chapter;

    public CdnFirstLoader(
            ContentLoader contentLoader,
            ChapterStore analysisStore,
            ChapterListener listener
    ) {
        super(listener);
        this.fallbackLoader = new CdnRetryLoader(contentLoader, analysisStore, listener);
        this.analysisStore = analysisStore;
    }

    public void setChapter(BookChapter chapter) {
        this.chapter = chapter;
    }

    /**
     * A text reply is stored as a text file with no bytes, and the listener is told without a
     * parse step.
     */
    void onCdnResult(String result) {
        chapter.setCdn(true);
        String filePath = BookPathUtils.getTextFilePath(chapter.getBookId(), chapter.getChapterId());
        analysisStore.saveChapter(chapter, filePath, null, result);
        if (listener != null) {
            listener.onChapterReady(chapter);
        }
    }

    @Override
    protected void startLoad() {
        // With no data source or no CDN address, nothing is started and no callback runs.
        if (downloader == null || TextUtils.isEmpty(chapter.getCdnUrl())) {
            return;
        }
        ChapterCache.getInstance().putText(chapterId, "start_download");
        downloader.loadChapterAt(bookId, chapterId, chapter.getCdnUrl(), chapter.getVersion(),
                new CdnDownloadCallback(this));
    }

    /**
     * Raw bytes go to the data file path, and parsing follows the save so that it reads the new
     * file.
     */
    void onCdnBytes(byte[] data) {
        chapter.setCdn(true);
        String filePath = BookPathUtils.getDataFilePath(chapter.getBookId(), chapter.getChapterId());
        analysisStore.saveChapter(chapter, filePath, data, null);
        loadFromIks(chapter);
    }

    public void loadFromIks(BookChapter chapter) {
        ChapterCache.getInstance().putText(chapterId, "start_iks_analysis");
        analysisStore.loadChapter(chapter.getBookId(), chapter.getChapterId(),
                new IksAnalysisCallback(this, chapter));
    }
}
