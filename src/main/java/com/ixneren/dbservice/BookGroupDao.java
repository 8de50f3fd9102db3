package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonObject;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/** The shelf groups; a loaded group carries the books stored under its id. */
class BookGroupDao {
    private final DbOpenHelper db;
    private final ShelfBookDao books;

    BookGroupDao(DbOpenHelper db, ShelfBookDao books) {
        this.db = db;
        this.books = books;
    }

    private ShelfBookGroup withBooks(ShelfBookGroup group) {
        if (group != null) group.setDataBaseBooks(books.loadGroupBooks(group.getGroupId()));
        return group;
    }

    private List<ShelfBookGroup> parse(List<String> rows) {
        List<ShelfBookGroup> groups = new ArrayList<>();
        for (String json : rows) {
            ShelfBookGroup group = withBooks(JsonUtils.fromJson(json, ShelfBookGroup.class));
            if (group != null) groups.add(group);
        }
        return groups;
    }

    /** Stores the group itself; its books stay in the book table. */
    void insertOrReplace(ShelfBookGroup group) {
        if (group == null || group.getGroupId() == null) return;
        if (group.getGroupCreateTime() == null) group.setGroupCreateTime(System.currentTimeMillis());
        JsonObject json = JsonUtils.getGson().toJsonTree(group).getAsJsonObject();
        json.remove("dataBaseBooks");
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("group_name", group.getGroupName());
        values.put("json", json.toString());
        db.getWritableDatabase().insertWithOnConflict("book_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Like insertOrReplace, but keeps the stored name and creation time where the given group has none. */
    void insertOrUpdateGroup(ShelfBookGroup group) {
        if (group == null) return;
        ShelfBookGroup old = loadGroup(group.getGroupId());
        if (old != null) {
            if (group.getGroupName() == null) group.setGroupName(old.getGroupName());
            if (group.getGroupCreateTime() == null) group.setGroupCreateTime(old.getGroupCreateTime());
        }
        insertOrReplace(group);
    }

    void delete(ShelfBookGroup group) {
        if (group != null && group.getGroupId() != null) {
            db.getWritableDatabase().delete("book_group", "group_id = ?", new String[]{group.getGroupId()});
        }
    }

    void deleteInTx(List<ShelfBookGroup> groups) {
        db.eachInTx(groups, this::delete);
    }

    boolean isExistGroupbyId(String groupId) {
        return db.exists("SELECT 1 FROM book_group WHERE group_id = ?", groupId);
    }

    boolean isExistGroupbyName(String groupName) {
        return db.exists("SELECT 1 FROM book_group WHERE group_name = ?", groupName);
    }

    ShelfBookGroup loadGroup(String groupId) {
        if (groupId == null) return null;
        return withBooks(JsonUtils.fromJson(db.string("SELECT json FROM book_group WHERE group_id = ?", groupId), ShelfBookGroup.class));
    }

    List<ShelfBookGroup> loadAll() {
        return parse(db.strings("SELECT json FROM book_group"));
    }

    List<ShelfBookGroup> loadGroupsWithoutReCommend() {
        return parse(db.strings("SELECT json FROM book_group WHERE group_id <> ?", ShelfBookDao.RECOMMEND_GROUP));
    }
}
