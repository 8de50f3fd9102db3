/*
 * Stores reading progress and bookmarks through a lazily created singleton that wraps one
 * SQLiteBook. Writes become small Runnable tasks on a single-thread executor, and each task calls
 * back into the store field. Because there is one worker, queued saves, deletes and async queries
 * run one at a time in call order. Reads run on the caller's thread, on the executor, or through
 * ThreadPoolManager in getRecordTimed. Results reach RecordCallback or RecordCallbackAdapter on
 * whichever thread ran the task.
 */
package com.obsalio.bookreader.db;

import android.content.Context;
import android.text.TextUtils;

import app.reader.executor.ThreadPoolManager;
import app.reader.manager.ReaderServices;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.obsalio.bookreader.bean.ReaderRecordInfo;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 数据库操作方法
 */
public class BookDatabase {
    private static BookDatabase instance;
    /**
     * Package-visible so the task classes in this package reach it through their manager
     * reference.
     */
    final SQLiteBook store;
    /**
     * One worker thread, so tasks never overlap and run strictly in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private BookDatabase(Context context) {
        store = new SQLiteBook(context);
    }

    public synchronized void deleteRecord(String bookId) {
        // A null or empty id returns at once and queues nothing.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        executor.execute(new DeleteRecordRunnable(this, bookId));
    }

    public static BookDatabase getInstance() {
        // Double-checked: the lock on SQLiteBook.class is taken only while instance is still null,
        // and the instance is built from the application context.
        if (instance == null) {
            synchronized (SQLiteBook.class) {
                if (instance == null) {
                    instance = new BookDatabase(ReaderServices.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * Every method has an empty body, so subclasses override only what they need. The list and
     * single-bookmark hooks exist only here, which is why the bookmark queries take this type
     * rather than RecordCallback.
     */
    public static abstract class RecordCallbackAdapter implements RecordCallback {
        @Override
        public void onRecordLoaded(ReaderRecordInfo record) {

        }

        protected void onRecordsLoaded(List<ReaderRecordInfo> bookNoteList) {
        }

        protected void onBookmarkLoaded(ReaderRecordInfo info) {
        }
    }

    public interface RecordCallback {
        void onRecordLoaded(ReaderRecordInfo record);
    }


    public synchronized void deleteBookmark(String bookId, String volumeId, String chapterId, String paragraphIndex) {
        executor.execute(new DeleteBookmarkRunnable(this, bookId, volumeId, chapterId, paragraphIndex));
    }

    /**
     * Queued behind pending tasks, so saves issued before this call are wiped as well.
     */
    public void clearAll() {
        executor.execute(new ClearAllRunnable(this));
    }

    /**
     * The store replaces any earlier progress row for the same bookId.
     */
    public synchronized void saveRecord(String bookId, String volumeId, String chapterId, String paragraphIndex, String elementIndex) {
        executor.execute(new SaveRecordRunnable(this, bookId, volumeId, chapterId, paragraphIndex, elementIndex));
    }

    public synchronized void deleteShelfBook(ShelfBook book) {
        if (book == null) {
            return;
        }
        executor.execute(new DeleteShelfBookRunnable(this, book));
    }

    /**
     * Runs on the caller's thread. The store returns a record even when no row exists, with empty
     * ids; here that case maps to null. Example: unknown "b1" gives ("b1","","",0,0), then null.
     */
    public ReaderRecordInfo getRecord(final String bookid) {
        ReaderRecordInfo info = store.getRecord(bookid);
        return (info != null && TextUtils.isEmpty(info.getVolumeId()) && TextUtils.isEmpty(info.getChapterId())) ? null : info;
    }

    /**
     * With timedTask, the read runs on ThreadPoolManager and the caller blocks on future.get(). A
     * null Future, interruption or failure gives null. Without it, the read runs inline and the
     * store's record is returned unfiltered, so an unknown book gives empty ids, not null.
     */
    public ReaderRecordInfo getRecordTimed(final String bookid, boolean timedTask) {
        Callable<ReaderRecordInfo> callable = new Callable<ReaderRecordInfo>() {
            @Override
            public ReaderRecordInfo call() throws Exception {
                return store.getRecord(bookid);
            }
        };
        if (timedTask) {
            Future<ReaderRecordInfo> future = ThreadPoolManager.getInstance().submit(callable);
            if (future != null) {
                try {
                    ReaderRecordInfo infoTimed = future.get();
                    return (infoTimed == null || (TextUtils.isEmpty(infoTimed.getVolumeId()) && TextUtils.isEmpty(infoTimed.getChapterId()))) ? null : infoTimed;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        try {
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void queryRecord(final String bookId, boolean isSync, final RecordCallback callback) {
        final Runnable r = new GetRecordRunnable(this, bookId, callback);
        // True queues the lookup, and the callback then fires on the executor thread; false runs
        // it now on the caller's thread. A null callback still performs the lookup.
        if (isSync) {
            executor.execute(r);
        } else {
            r.run();
        }
    }

    /**
     * If a bookmark already exists at the same book, volume, chapter and paragraph, the store
     * keeps it and drops this one.
     */
    public synchronized void saveBookmark(String bookId, String volumeId, String chapterId, String chapterName, String content, String paragraphIndex, String elementIndex) {
        executor.execute(new SaveBookmarkRunnable(this, bookId, volumeId, chapterId, chapterName, content, paragraphIndex, elementIndex));
    }

    public synchronized void queryBookmarks(boolean isSync, final String bookId, final RecordCallbackAdapter callback) {
        // A null callback returns without querying.
        if (callback == null) {
            return;
        }
        final Runnable r = new QueryBookmarksRunnable(this, bookId, callback);
        if (isSync) {
            // submit, unlike execute, keeps any exception from the task inside the returned
            // Future, which is discarded here.
            executor.submit(r);
        } else {
            r.run();
        }
    }

    /**
     * Always queued; onBookmarkLoaded gets null when nothing matches.
     */
    public synchronized void queryBookmark(String bookId, String volumeId, String chapterId, String paragraphIndex, final RecordCallbackAdapter callback) {
        if (callback == null) {
            return;
        }
        final QueryBookmarkRunnable r = new QueryBookmarkRunnable(this, bookId, volumeId, chapterId, paragraphIndex, callback);
        executor.execute(r);
    }

    /**
     * Runs on the caller's thread and returns null when no bookmark matches.
     */
    public synchronized ReaderRecordInfo getBookmark(String bookid, String volumeid, String chapterid, String paragraphidx) {
        return store.getBookmark(bookid, volumeid, chapterid, paragraphidx);
    }

}
