/*
 * Shared base for the chapter loaders. It holds the listener and the book data source, records the
 * book and chapter ids, then hands control to the subclass's startLoad. It can also drop a
 * chapter's cached copy and stored file.
 */
package app.reader.chapter.loader;

import android.text.TextUtils;

import app.reader.manager.ReaderServices;
import com.obsalio.bookreader.utils.ChapterFileUtils;
import com.obsalio.bookreader.utils.listener.ChapterListener;

public abstract class BaseChapterLoader {
    public final ChapterListener listener;
    public final ReaderServices.BookDataSource downloader;

    protected String bookId;
    protected String chapterId;

    public BaseChapterLoader(ChapterListener listener) {
        this.listener = listener;
        downloader = ReaderServices.getBookDataSource();
    }

    /**
     * Callers use this before writing a fresh copy of a chapter, or when a stored copy's version
     * no longer matches.
     */
    public void report(String bookId, String chapterId) {
        ChapterFileUtils.clearChapterCache(bookId, chapterId);
        ChapterFileUtils.clearChapterFile(bookId, chapterId);
    }

    /**
     * The ids are set before startLoad runs, because subclasses and their callbacks read these
     * fields later.
     */
    public void load(String bookId, String chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        startLoad();
    }

    protected abstract void startLoad();

    /**
     * Both an empty id and "0" mean that no particular chapter was asked for.
     */
    public boolean isInvalidId(String id) {
        return TextUtils.isEmpty(id) || id.equals("0");
    }
}
