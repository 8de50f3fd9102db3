package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/** The points tasks, keyed by package. */
class EarnItemDao {
    private final DbOpenHelper db;

    EarnItemDao(DbOpenHelper db) {
        this.db = db;
    }

    void insertOrUpdateIntegralItem(EarnIntegralItem item) {
        if (item == null || item.getPack() == null) return;
        ContentValues values = new ContentValues();
        values.put("pack", item.getPack());
        values.put("json", JsonUtils.toJson(item));
        db.getWritableDatabase().insertWithOnConflict("earn_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void insertMuchItems(List<EarnIntegralItem> items) {
        db.eachInTx(items, this::insertOrUpdateIntegralItem);
    }

    boolean deleteIntegralItem(String pack) {
        return db.getWritableDatabase().delete("earn_item", "pack = ?", new String[]{pack}) > 0;
    }

    void deleteAll() {
        db.getWritableDatabase().delete("earn_item", null, null);
    }

    boolean isExistIntegralItem(String pack) {
        return db.exists("SELECT 1 FROM earn_item WHERE pack = ?", pack);
    }

    EarnIntegralItem loadEarnItem(String pack) {
        return JsonUtils.fromJson(db.string("SELECT json FROM earn_item WHERE pack = ?", pack), EarnIntegralItem.class);
    }

    List<EarnIntegralItem> loadAll() {
        List<EarnIntegralItem> items = new ArrayList<>();
        for (String json : db.strings("SELECT json FROM earn_item")) {
            EarnIntegralItem item = JsonUtils.fromJson(json, EarnIntegralItem.class);
            if (item != null) items.add(item);
        }
        return items;
    }
}
