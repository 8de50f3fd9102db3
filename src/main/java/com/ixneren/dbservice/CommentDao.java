package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.comment.CommentBeanForDB;

/** Cached comment counts of chapters. */
class CommentDao {
    private final DbOpenHelper db;

    CommentDao(DbOpenHelper db) {
        this.db = db;
    }

    void insertOrUpdateComment(CommentBeanForDB bean) {
        if (bean == null || bean.getId() == null) return;
        bean.setUpdateTime(System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("book_id", bean.getBookId());
        values.put("chapter_id", bean.getChapterId());
        values.put("json", JsonUtils.toJson(bean));
        db.getWritableDatabase().insertWithOnConflict("comment_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    void delete(String id) {
        db.getWritableDatabase().delete("comment_cache", "id = ?", new String[]{id});
    }

    CommentBeanForDB getCacheComment(String bookId, String chapterId) {
        return JsonUtils.fromJson(db.string("SELECT json FROM comment_cache WHERE book_id = ? AND chapter_id = ?", bookId, chapterId),
                CommentBeanForDB.class);
    }

    int getCommentCount(String bookId, String chapterId) {
        CommentBeanForDB bean = getCacheComment(bookId, chapterId);
        return bean == null ? 0 : bean.getCount();
    }

    /** Sets the cursor and count of the cached entry id, creating it if missing. */
    void updateComments(String curCursor, String id, int count, String bookId) {
        CommentBeanForDB bean = JsonUtils.fromJson(db.string("SELECT json FROM comment_cache WHERE id = ?", id), CommentBeanForDB.class);
        if (bean == null) {
            bean = new CommentBeanForDB();
            bean.setId(id);
            bean.setBookId(bookId);
        }
        bean.setCurCursor(curCursor);
        bean.setCount(count);
        insertOrUpdateComment(bean);
    }
}
