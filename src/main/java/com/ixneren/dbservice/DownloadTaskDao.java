package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.ChapterDownloadTask;

import java.util.ArrayList;
import java.util.List;

/** Chapters waiting to be downloaded. */
class DownloadTaskDao {
    private final DbOpenHelper db;

    DownloadTaskDao(DbOpenHelper db) {
        this.db = db;
    }

    void insertOrReplace(ChapterDownloadTask task) {
        if (task == null) return;
        if (task.getCreateTime() == 0) task.setCreateTime(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        if (task.getId() != null) values.put("id", task.getId());
        values.put("book_id", task.getBookId());
        values.put("chapter_id", task.getChapterId());
        values.put("json", JsonUtils.toJson(task));
        long id = db.getWritableDatabase().insertWithOnConflict("download_task", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id > 0) task.setId(id);
    }

    private List<ChapterDownloadTask> query(String where, String... args) {
        List<ChapterDownloadTask> tasks = new ArrayList<>();
        Cursor cursor = db.getReadableDatabase().rawQuery("SELECT id, json FROM download_task" + where + " ORDER BY id", args);
        try {
            while (cursor.moveToNext()) {
                ChapterDownloadTask task = JsonUtils.fromJson(cursor.getString(1), ChapterDownloadTask.class);
                if (task != null) {
                    task.setId(cursor.getLong(0));
                    tasks.add(task);
                }
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    List<ChapterDownloadTask> loadAll() {
        return query("");
    }

    List<ChapterDownloadTask> getDownloadTasks(String bookId) {
        return query(" WHERE book_id = ?", bookId);
    }

    /** Deletes by id, else by book and chapter. */
    void delete(ChapterDownloadTask task) {
        if (task == null) return;
        if (task.getId() != null) {
            db.getWritableDatabase().delete("download_task", "id = ?", new String[]{String.valueOf(task.getId())});
        } else if (task.getBookId() != null && task.getChapterId() != null) {
            db.getWritableDatabase().delete("download_task", "book_id = ? AND chapter_id = ?", new String[]{task.getBookId(), task.getChapterId()});
        }
    }

    void deleteInTx(List<ChapterDownloadTask> tasks) {
        db.eachInTx(tasks, this::delete);
    }
}
