package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** How many times a user clicked a book in an area of a channel. */
class ClickedDao {
    private final DbOpenHelper db;

    ClickedDao(DbOpenHelper db) {
        this.db = db;
    }

    void saveClicked(String userId, String channel, String areaId, String bookId, int clickNum) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("channel", channel);
        values.put("area_id", areaId);
        values.put("book_id", bookId);
        values.put("click_num", clickNum);
        db.getWritableDatabase().insertWithOnConflict("clicked", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored count, or defaultNum when none is stored. */
    int getClickedCount(String userId, String channel, String areaId, String bookId, int defaultNum) {
        String num = db.string("SELECT click_num FROM clicked WHERE user_id = ? AND channel = ? AND area_id = ? AND book_id = ?",
                userId, channel, areaId, bookId);
        return num == null ? defaultNum : Integer.parseInt(num);
    }

    void clearClicked(String userId) {
        db.getWritableDatabase().delete("clicked", "user_id = ?", new String[]{userId});
    }

    void clearAll() {
        db.getWritableDatabase().delete("clicked", null, null);
    }
}
