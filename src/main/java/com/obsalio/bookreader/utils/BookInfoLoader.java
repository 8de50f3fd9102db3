package com.obsalio.bookreader.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;

import app.reader.manager.ReaderServices;

/**
 * Reading records of books in the reader database: where reading stopped, by book. A local text
 * book (whose id is its file path) is stored under the MD5 of its path.
 */
public final class BookInfoLoader {
    public interface RecordListener {
        void onRecord(ReaderRecordInfo readerRecordInfo);
    }

    private BookInfoLoader() {
    }

    private static String key(String bookId) {
        return bookId != null && bookId.indexOf('/') >= 0 ? DensityUtils.encode(bookId.getBytes()) : bookId;
    }

    /** Loads the record (null when none is stored, as BookDatabase.getRecord answers); on the database thread when async, else at once. */
    public static void load(boolean async, String bookId, final RecordListener listener) {
        BookDatabase.getInstance().queryRecord(key(bookId), async, new BookDatabase.RecordCallback() {
            @Override
            public void onRecordLoaded(ReaderRecordInfo record) {
                if (listener != null) {
                    boolean none = record != null && TextUtils.isEmpty(record.getVolumeId()) && TextUtils.isEmpty(record.getChapterId());
                    listener.onRecord(none ? null : record);
                }
            }
        });
    }

    public static void loadRecord(boolean async, String bookId, RecordListener listener) {
        load(async, bookId, listener);
    }

    public static ReaderRecordInfo loadRecord(String bookId) {
        return BookDatabase.getInstance().getRecord(key(bookId));
    }

    public static ReaderRecordInfo getReadRecord(String bookId) {
        return loadRecord(bookId);
    }

    public static ReaderRecordInfo getReaderRecord(String bookId) {
        return loadRecord(bookId);
    }

    public static void updateReadProgress(String bookId, String volumeId, String chapterId, int paragraphIndex, int elementIndex) {
        BookDatabase.getInstance().saveRecord(key(bookId), volumeId == null ? "" : volumeId, chapterId,
                String.valueOf(paragraphIndex), String.valueOf(elementIndex));
    }

    public static void updateBookInfo(String bookId, String volumeId, String chapterId, int paragraphIndex) {
        updateReadProgress(bookId, volumeId, chapterId, paragraphIndex, 0);
    }

    /** Keeps the book's reading progress ("35.2%") for the shelf. */
    public static void saveProgress(String bookId, String percent) {
        Context context = ReaderServices.getAppContext();
        if (context != null && bookId != null) {
            context.getSharedPreferences("reader_progress", Context.MODE_PRIVATE).edit()
                    .putString(key(bookId), percent).apply();
        }
    }
}
