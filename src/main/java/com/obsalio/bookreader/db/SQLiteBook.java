/*
 * Owns the private SQLite file book.db and its two tables. newbooks holds one reading-position row
 * per bookid; newbookmarks holds bookmarks keyed by book, volume, chapter and paragraph. Writes
 * reuse statements compiled once in the constructor, and synchronized methods keep one caller's
 * bind-and-execute from interleaving with another's. SQL errors on writes are caught and dropped.
 * Positions are stored as text and read back as ints, and every method taking a volumeId maps null
 * to an empty string.
 */
package com.obsalio.bookreader.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.obsalio.bookreader.bean.ReaderRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库底层 操作书籍
 */
public final class SQLiteBook {

    private final SQLiteStatement insertBookmarkStatement;
    private final SQLiteStatement deleteBookmarkStatement;
    private final SQLiteStatement deleteRecordStatement;
    private final SQLiteDatabase database;
    private final SQLiteStatement saveRecordStatement;


    public SQLiteBook(Context context) {
        database = context.openOrCreateDatabase("book.db", Context.MODE_PRIVATE, null);
        // Version 0 means a new file. Tables are made here, and IF NOT EXISTS makes this harmless
        // if they already exist.
        if (database.getVersion() == 0) {//first time
            //  bookid -> (volumeId, chapterId, paragraphIndex, elementIndex)
            database.execSQL("CREATE TABLE IF NOT EXISTS newbooks (bookid VARCHAR,volumeId VARCHAR, chapterId VARCHAR, paragraphIndex VARCHAR ,elementIndex VARCHAR, PRIMARY KEY(bookid) )");
            // The four-column key allows one bookmark per paragraph of a chapter.
            database.execSQL("CREATE TABLE IF NOT EXISTS newbookmarks (bookid VARCHAR,volumeId VARCHAR, chapterId VARCHAR,chapterName VARCHAR,content VARCHAR, paragraphIndex VARCHAR ,elementIndex VARCHAR,time VARCHAR, PRIMARY KEY(bookid,volumeId,chapterId,paragraphIndex) )");
        }
        // Set on every open, so later opens skip table creation.
        database.setVersion(1);

        // OR REPLACE: saving progress for a bookid that already has a row overwrites that row.
        saveRecordStatement = database.compileStatement("INSERT OR REPLACE INTO newbooks (bookid, volumeId,chapterId, paragraphIndex,elementIndex) VALUES (?, ?, ?, ?, ?)");
        // Plain INSERT: a duplicate key fails the primary key, and the catch drops it, keeping the
        // first bookmark.
        insertBookmarkStatement = database.compileStatement("INSERT INTO newbookmarks (bookid, volumeId,chapterId, chapterName,content,paragraphIndex,elementIndex,time) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        deleteRecordStatement = database.compileStatement("DELETE FROM newbooks WHERE bookid = ?");
        deleteBookmarkStatement = database.compileStatement("DELETE FROM newbookmarks WHERE bookid = ? AND volumeId = ? AND chapterId = ? AND paragraphIndex = ?");
    }

    /**
     * bindString rejects null, so every argument except volumeId must be non-null.
     */
    public synchronized void addBookmark(String bookId, String volumeId, String chapterId, String chapterName, String content, String paragraphIndex, String elementIndex, String time) {
        insertBookmarkStatement.bindString(1, bookId);
        // Null becomes empty, the same mapping used by getBookmark and deleteBookmark, so those
        // find this row.
        insertBookmarkStatement.bindString(2, volumeId == null ? "" : volumeId);
        insertBookmarkStatement.bindString(3, chapterId);
        insertBookmarkStatement.bindString(4, chapterName);
        insertBookmarkStatement.bindString(5, content);
        insertBookmarkStatement.bindString(6, paragraphIndex);
        insertBookmarkStatement.bindString(7, elementIndex);
        insertBookmarkStatement.bindString(8, time);
        try {
            insertBookmarkStatement.execute();
        } catch (SQLException e) {
        }
    }

    /**
     * Matches the full primary key, so at most one bookmark is removed.
     */
    public synchronized void deleteBookmark(String bookId, String volumeId, String chapterId, String paragraphIndex) {
        deleteBookmarkStatement.bindString(1, bookId);
        deleteBookmarkStatement.bindString(2, volumeId == null ? "" : volumeId);
        deleteBookmarkStatement.bindString(3, chapterId);
        deleteBookmarkStatement.bindString(4, paragraphIndex);
        try {
            deleteBookmarkStatement.execute();
        } catch (SQLException e) {
        }
    }

    /**
     * Removes only the progress row; the book's bookmarks remain.
     */
    public synchronized void deleteRecord(String bookId) {
        deleteRecordStatement.bindString(1, bookId);
        try {
            deleteRecordStatement.execute();
        } catch (SQLException e) {
        }
    }

    //删除某本书籍所以的书签
    public synchronized void deleteBookmarks(String bookId) {
        // Removes every bookmark of the book. Unlike the other writes, this compiles a new
        // statement on each call.
        SQLiteStatement compileStatement = database.compileStatement("DELETE FROM newbookmarks WHERE bookid = ?");
        compileStatement.bindString(1, bookId);
        try {
            compileStatement.execute();
        } catch (SQLException e) {
        }
    }

    //获取某本书籍所以的书签
    public synchronized List<ReaderRecordInfo> getBookmarks(String bookId) {
        // Returned empty, never null, when the book has no bookmarks.
        List<ReaderRecordInfo> bookmarks = new ArrayList<ReaderRecordInfo>();
        // time has text affinity, so DESC compares digit strings; millisecond stamps of equal
        // length sort newest first.
        String query = "SELECT volumeId,chapterId,chapterName,content,paragraphIndex,elementIndex,time FROM newbookmarks  WHERE bookid = ? ORDER BY time DESC";
        final Cursor cursor = database.rawQuery(query, new String[]{bookId});
        while (cursor.moveToNext()) {
            final String volumeId = cursor.getString(0);
            final String chapterId = cursor.getString(1);
            final String chapterName = cursor.getString(2);
            final String content = cursor.getString(3);
            // Stored as text; getInt converts it, e.g. "12" becomes 12.
            final int paragraphIndex = cursor.getInt(4);
            final int elementIndex = cursor.getInt(5);
            final long time = cursor.getLong(6);

            final ReaderRecordInfo record = new ReaderRecordInfo(bookId, volumeId, chapterId, chapterName, content, paragraphIndex, elementIndex, time);
            bookmarks.add(record);
        }
        cursor.close();
        return bookmarks;
    }

    //获取单个书签
    public synchronized ReaderRecordInfo getBookmark(String bookId, String volumeId, String chapterId, String paragraphIndex) {
        // The primary key makes at most one row match.
        String query = "SELECT volumeId,chapterId,chapterName,content,paragraphIndex,elementIndex,time FROM newbookmarks WHERE bookid = ? AND volumeId=?AND chapterId=?AND paragraphIndex=?";
        //查询
        final Cursor cursor = database.rawQuery(query, new String[]{bookId, volumeId == null ? "" : volumeId, chapterId, paragraphIndex});
        // Stays null when no row matches.
        ReaderRecordInfo mark = null;
        while (cursor.moveToNext()) {
            final String volumId = cursor.getString(0);
            final String chapterid = cursor.getString(1);
            final String chapterName = cursor.getString(2);
            final String content = cursor.getString(3);
            final int paragraphidx = cursor.getInt(4);
            final int idx = cursor.getInt(5);
            final long time = cursor.getLong(6);

            mark = new ReaderRecordInfo(bookId, volumId, chapterid, chapterName, content, paragraphidx, idx, time);
        }
        cursor.close();
        return mark;
    }

    //存储当前阅读进度
    public synchronized void saveRecord(String bookId, String volumeId, String chapterId, String paragraphIndex, String elementIndex) {
        // bindString rejects null, so nulls become empty strings. Example: ("b1", null, "c3", "4",
        // null) stores ("b1", "", "c3", "4", "").
        saveRecordStatement.bindString(1, bookId == null ? "" : bookId);
        saveRecordStatement.bindString(2, volumeId == null ? "" : volumeId);
        saveRecordStatement.bindString(3, chapterId == null ? "" : chapterId);
        saveRecordStatement.bindString(4, paragraphIndex == null ? "" : paragraphIndex);
        saveRecordStatement.bindString(5, elementIndex == null ? "" : elementIndex);
        try {
            saveRecordStatement.execute();
        } catch (SQLException e) {
        }
    }

    //获取单本书籍阅读进度
    public synchronized ReaderRecordInfo getRecord(String bookId) {
        final String query = "SELECT volumeId,chapterId,paragraphIndex,elementIndex FROM newbooks WHERE bookid = ?";
        final Cursor cursor = database.rawQuery(query, new String[]{bookId});
        // These defaults are returned when no row exists, so the method never returns null;
        // BookDatabase.getRecord reads empty volume and chapter ids as absent.
        String volumeId = "";
        String chapterId = "";
        int paragraphIndex = 0;
        int elementIndex = 0;
        while (cursor.moveToNext()) {
            volumeId = cursor.getString(0);
            chapterId = cursor.getString(1);
            paragraphIndex = cursor.getInt(2);
            elementIndex = cursor.getInt(3);
        }
        cursor.close();
        return new ReaderRecordInfo(bookId, volumeId, chapterId, paragraphIndex, elementIndex);
    }

    /**
     * Deletes every row from both tables; the schema stays.
     */
    public void clearAll() {
        database.execSQL("DELETE FROM newbooks");
        database.execSQL("DELETE FROM newbookmarks");
    }

}
