package com.ixneren.dbservice;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The app's local database: each row keeps its key columns and the whole entity as JSON. */
class DbOpenHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "SKDB.db";
    private static final int VERSION = 1;

    DbOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE shelf_book (book_id TEXT PRIMARY KEY, group_id TEXT, book_type INTEGER, last_read_time INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE book_group (group_id TEXT PRIMARY KEY, group_name TEXT, json TEXT)");
        db.execSQL("CREATE TABLE clicked (user_id TEXT, channel TEXT, area_id TEXT, book_id TEXT, click_num INTEGER, PRIMARY KEY (user_id, channel, area_id, book_id))");
        db.execSQL("CREATE TABLE ad_click (click_key TEXT PRIMARY KEY, click_count INTEGER)");
        db.execSQL("CREATE TABLE earn_item (pack TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE log_item (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE crash_log (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT)");
        db.execSQL("CREATE TABLE download_task (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id TEXT, chapter_id TEXT, json TEXT)");
        db.execSQL("CREATE TABLE comment_cache (id TEXT PRIMARY KEY, book_id TEXT, chapter_id TEXT, json TEXT)");
        db.execSQL("CREATE TABLE read_progress (book_id TEXT PRIMARY KEY, update_time INTEGER, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The first column of every row the query returns. */
    List<String> strings(String sql, String... args) {
        List<String> result = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first column of the first row, or null. */
    String string(String sql, String... args) {
        List<String> rows = strings(sql, args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    boolean exists(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /** Runs the action on each item in one transaction; a null list does nothing. */
    <T> void eachInTx(List<T> items, Consumer<T> action) {
        if (items == null) return;
        SQLiteDatabase w = getWritableDatabase();
        w.beginTransaction();
        try {
            for (T item : items) action.accept(item);
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
    }
}
