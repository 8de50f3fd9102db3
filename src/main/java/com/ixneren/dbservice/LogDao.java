package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/** Logs waiting for upload, oldest first; T is LogItem or CrashLog. */
class LogDao<T> {
    private final DbOpenHelper db;
    private final String table;
    private final Class<T> type;

    LogDao(DbOpenHelper db, String table, Class<T> type) {
        this.db = db;
        this.table = table;
        this.type = type;
    }

    private static Long idOf(Object item) {
        if (item instanceof LogItem) return ((LogItem) item).getId();
        if (item instanceof CrashLog) return ((CrashLog) item).getId();
        return null;
    }

    private static void setId(Object item, long id) {
        if (item instanceof LogItem) ((LogItem) item).setId(id);
        if (item instanceof CrashLog) ((CrashLog) item).setId(id);
    }

    /** Stores the item and returns its row id. */
    long insertOrReplace(T item) {
        if (item == null) return 0L;
        ContentValues values = new ContentValues();
        Long id = idOf(item);
        if (id != null) values.put("id", id);
        values.put("json", JsonUtils.toJson(item));
        return db.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    List<T> loadLogDataLimit(int limit) {
        List<T> items = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT id, json FROM " + table + " ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                T item = JsonUtils.fromJson(cursor.getString(1), type);
                if (item != null) {
                    setId(item, cursor.getLong(0));
                    items.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    void deleteInTx(List<T> items) {
        if (items == null) return;
        SQLiteDatabase w = db.getWritableDatabase();
        w.beginTransaction();
        try {
            for (T item : items) {
                Long id = idOf(item);
                if (id != null) w.delete(table, "id = ?", new String[]{String.valueOf(id)});
            }
            w.setTransactionSuccessful();
        } finally {
            w.endTransaction();
        }
    }
}
