/*
 * Entry point of the chapter loading chain: it asks the data source for chapter info, then picks a
 * path. A chapter already stored on disk is parsed and version checked first. Otherwise, info with
 * getS3Exist of 1 goes to CdnFirstLoader, info with no inline content goes to ContentLoader, and
 * inline content is saved directly. All three loaders share one ChapterStore and the same
 * listener, built in the constructor. Unparseable info, or a failed request, falls back to a
 * stored file or a plain download.
 */
package app.reader.chapter.loader;

import android.text.TextUtils;

import app.reader.store.ChapterStore;
import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.utils.BookPathUtils;
import com.obsalio.bookreader.utils.ChapterFileUtils;
import com.obsalio.bookreader.utils.listener.ChapterListener;

public class ChapterInfoLoader extends BaseChapterLoader {
    private final ContentLoader contentLoader;
    private final CdnFirstLoader cdnLoader;
    private final ChapterStore analysisStore;

    public ChapterInfoLoader(ChapterListener listener) {
        super(listener);
        // One store is passed to every sub-loader, so the files they save are the ones later
        // parsed.
        analysisStore = new ChapterStore();
        contentLoader = new ContentLoader(analysisStore, listener);
        cdnLoader = new CdnFirstLoader(contentLoader, analysisStore, listener);
    }

    void onChapterInfo(String data) {
        if (!isInvalidId(chapterId)) {
            ChapterCache.getInstance().putText(chapterId, "end_get_info");
        }
        BookChapter chapter = analysisStore.parseChapterInfo(bookId, data);
        // When info cannot be parsed, the loader falls back to a stored file or a plain download,
        // with no version check.
        if (chapter == null) {
            loadContent(bookId, chapterId);
            return;
        }
        // Info for a different book ends the load with an error.
        if (!chapter.getBookId().equals(bookId)) {
            ChapterCache.getInstance().putText(chapterId, "error_get_info");
            if (listener != null) {
                listener.onChapterError(0, chapterId, "书籍不匹配");
            }
            return;
        }
        if (isInvalidId(chapterId)) {
            // No chapter was asked for: take the one named by the info
            chapterId = chapter.getChapterId();
            ChapterCache.getInstance().markChapter(chapterId);
        } else if (!TextUtils.isEmpty(chapter.getContent())) {
            if (!chapter.getChapterId().equals(chapterId)) {
                chapter.setChapterId(chapterId);
            }
        } else if (!chapter.getChapterId().equals(chapterId)) {
            ChapterCache.getInstance().putText(chapterId, "error_get_info");
            if (listener != null) {
                listener.onChapterError(0, chapterId, "章节不匹配");
            }
            return;
        }
        loadChapterData(chapter);
    }

    /**
     * An existing file is parsed without a version check; otherwise ContentLoader downloads the
     * chapter.
     */
    private void loadContent(String bookId, String chapterId) {
        if (ChapterFileUtils.hasChapterFile(bookId, chapterId)) {
            BookChapter chapter = new BookChapter();
            chapter.setBookId(bookId);
            chapter.setChapterId(chapterId);
            analyzeChapter(chapter, false);
        } else {
            contentLoader.load(bookId, chapterId);
        }
    }

    @Override
    protected void startLoad() {
        if (downloader == null) {
            if (listener != null) {
                listener.onChapterError(0, chapterId, "初始错误，稍后重试！");
            }
            return;
        }
        // An empty id becomes "0", so onChapterInfo later takes the chapter id from the reply.
        if (TextUtils.isEmpty(chapterId)) {
            chapterId = "0";
        }
        // Progress markers are written only for a real chapter id.
        if (!isInvalidId(chapterId)) {
            ChapterCache.getInstance().putText(chapterId, "start_get_info");
        }
        downloader.loadChapterContent(bookId, chapterId, new ChapterInfoCallback(this));
    }

    /**
     * checkVersion true compares the stored file against known info; false parses the file as it
     * is.
     */
    public void analyzeChapter(BookChapter chapter, boolean checkVersion) {
        ChapterCache.getInstance().putText(chapterId, "start_iks_analysis");
        analysisStore.loadChapter(chapter.getBookId(), chapter.getChapterId(),
                new ChapterInfoAnalysisCallback(this, checkVersion, chapter));
    }

    /**
     * Order of choice: the CDN copy when getS3Exist is 1, then a plain download when there is no
     * inline content, else the inline content is saved and reported.
     */
    void loadChapter(BookChapter chapter) {
        if (chapter.getS3Exist() == 1) {
            cdnLoader.setChapter(chapter);
            cdnLoader.load(chapter.getBookId(), chapter.getChapterId());
        } else if (TextUtils.isEmpty(chapter.getContent())) {
            contentLoader.load(chapter.getBookId(), chapter.getChapterId());
        } else {
            saveContent(chapter, chapter.getContent());
        }
    }

    private void saveContent(BookChapter chapter, String content) {
        // Inline content is marked as not coming from the CDN and is saved as a text file.
        chapter.setCdn(false);
        String filePath = BookPathUtils.getTextFilePath(chapter.getBookId(), chapter.getChapterId());
        analysisStore.saveChapter(chapter, filePath, null, content);
        if (listener != null) {
            listener.onChapterReady(chapter);
        }
    }

    /**
     * Without a chapter id there is nothing to fall back to, so the listener gets an error. With
     * an id, a stored file or a plain download is tried.
     */
    final void onInfoError() {
        if (isInvalidId(chapterId)) {
            if (listener != null) {
                listener.onChapterError(0, chapterId, "章节信息获取失败");
            }
        } else {
            ChapterCache.getInstance().putText(chapterId, "error_get_info");
            loadContent(bookId, chapterId);
        }
    }

    private void loadChapterData(BookChapter chapter) {
        if (chapter == null) {
            return;
        }
        // A file already on disk is parsed and version checked before any new download.
        if (ChapterFileUtils.hasChapterFile(
                chapter.getBookId(), chapter.getChapterId())) {
            analyzeChapter(chapter, true);
        } else {
            loadChapter(chapter);
        }
    }
}
