package com.ixneren.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.common.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

/** The shelf books. */
class ShelfBookDao {
    /** The group of the books the app recommends onto the shelf. */
    static final String RECOMMEND_GROUP = GlobalConstants.FIXED_GROUP_ID;

    private final DbOpenHelper db;

    ShelfBookDao(DbOpenHelper db) {
        this.db = db;
    }

    private static List<ShelfBook> parse(List<String> rows) {
        List<ShelfBook> books = new ArrayList<>();
        for (String json : rows) {
            ShelfBook book = JsonUtils.fromJson(json, ShelfBook.class);
            if (book != null) books.add(book);
        }
        return books;
    }

    void insertOrUpdateBook(ShelfBook book) {
        if (book == null || book.getBookId() == null) return;
        if (book.getId() == 0) {
            ShelfBook old = loadBook(book.getBookId());
            book.setId(old != null && old.getId() != 0 ? old.getId() : System.currentTimeMillis());
        }
        ContentValues values = new ContentValues();
        values.put("book_id", book.getBookId());
        values.put("group_id", book.getGroupId());
        values.put("book_type", book.getBookType());
        values.put("last_read_time", book.getLastReadTime());
        values.put("json", JsonUtils.toJson(book));
        db.getWritableDatabase().insertWithOnConflict("shelf_book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves the book only if it is on the shelf already. */
    void update(ShelfBook book) {
        if (book != null && isExistShelfBook(book.getBookId())) insertOrUpdateBook(book);
    }

    /** Takes the chapter and reading fields of book into the stored book. */
    void updateBookChapter(ShelfBook book) {
        if (book == null) return;
        ShelfBook stored = loadBook(book.getBookId());
        if (stored == null) return;
        if (book.getReadChapter() != null) stored.setReadChapter(book.getReadChapter());
        if (book.getFirstChapter() != null) stored.setFirstChapter(book.getFirstChapter());
        if (book.getLastChapter() != null) stored.setLastChapter(book.getLastChapter());
        if (book.getLastReadTime() != null) stored.setLastReadTime(book.getLastReadTime());
        stored.setUpdateCount(book.getUpdateCount());
        stored.setIsRed(book.getIsRed());
        stored.setEnd(book.isEnd());
        insertOrUpdateBook(stored);
    }

    void delete(ShelfBook book) {
        if (book != null) deleteById(book.getBookId());
    }

    private boolean deleteById(String bookId) {
        if (bookId == null) return false;
        return db.getWritableDatabase().delete("shelf_book", "book_id = ?", new String[]{bookId}) > 0;
    }

    void deleteInTx(List<ShelfBook> books) {
        db.eachInTx(books, this::delete);
    }

    /** Deletes the book given as ShelfBook JSON or as a bare book id. */
    boolean deleteBook(String book) {
        if (book == null) return false;
        ShelfBook parsed = book.trim().startsWith("{") ? JsonUtils.fromJson(book, ShelfBook.class) : null;
        return deleteById(parsed != null ? parsed.getBookId() : book);
    }

    boolean isExistShelfBook(String bookId) {
        return bookId != null && db.exists("SELECT 1 FROM shelf_book WHERE book_id = ?", bookId);
    }

    boolean isRecommendBook(String bookId) {
        return bookId != null && db.exists("SELECT 1 FROM shelf_book WHERE book_id = ? AND group_id = ?", bookId, RECOMMEND_GROUP);
    }

    ShelfBook loadBook(String bookId) {
        if (bookId == null) return null;
        return JsonUtils.fromJson(db.string("SELECT json FROM shelf_book WHERE book_id = ?", bookId), ShelfBook.class);
    }

    /** All books, the last read first. */
    List<ShelfBook> loadBooks() {
        return parse(db.strings("SELECT json FROM shelf_book ORDER BY last_read_time DESC"));
    }

    List<ShelfBook> loadBooksOfType(int bookType) {
        return parse(db.strings("SELECT json FROM shelf_book WHERE book_type = ? ORDER BY last_read_time DESC", String.valueOf(bookType)));
    }

    List<ShelfBook> loadIxneRenBooks() {
        return loadBooksOfType(IBook.BookType.Type_IxneRen.ordinal());
    }

    List<ShelfBook> loadGroupBooks(String groupId) {
        return parse(db.strings("SELECT json FROM shelf_book WHERE group_id = ? ORDER BY last_read_time DESC", groupId));
    }

    ShelfBook getLastReadBook() {
        return JsonUtils.fromJson(db.string("SELECT json FROM shelf_book WHERE last_read_time IS NOT NULL ORDER BY last_read_time DESC LIMIT 1"), ShelfBook.class);
    }
}
