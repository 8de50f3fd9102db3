package com.ixneren.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.IDBManager;
import com.ixneren.dbservice.aidl.ReadProgressInfo;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.readerapi.common.GlobalConstants;

import java.util.ArrayList;
import java.util.List;

/** The app's access to the local database service, run in the app's own process. */
public final class DBManager {
    private static final DBManager INSTANCE = new DBManager();

    private DBManagerService service;
    private IDBManager db;

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void init(Context context) {
        if (INSTANCE.db == null) {
            INSTANCE.service = new DBManagerService();
            INSTANCE.db = INSTANCE.service.open(context);
        }
    }

    private IDBManager db() {
        if (db == null) {
            if (DBManagerService.appContext == null) throw new IllegalStateException("DBManager.init was not called");
            init(DBManagerService.appContext);
        }
        return db;
    }

    // ---- shelf books ----

    public String getBookJson(String bookId) throws RemoteException {
        return db().getShelfBook(bookId);
    }

    public boolean hasBook(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public boolean isBookInShelf(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public boolean hasBookRecord(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public boolean containsBook(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public boolean isBookOnShelf(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    public boolean isOnShelf(String bookId) throws RemoteException {
        return db().isShelfBookExist(bookId);
    }

    /** True when the book is on the shelf inside a group. */
    public boolean isInGroup(String bookId) throws RemoteException {
        ShelfBook book = JsonUtils.fromJson(db().getShelfBook(bookId), ShelfBook.class);
        if (book == null) return false;
        String group = book.getGroupId();
        return group != null && !group.isEmpty() && !GlobalConstants.SHELF_GROUP_ID.equals(group);
    }

    public String getShelfJson(String bookId) throws RemoteException {
        return db().getShelfBook(bookId);
    }

    public String getShelfBookJson(String bookId) throws RemoteException {
        return db().getShelfBook(bookId);
    }

    public String getLastReadBookJson() throws RemoteException {
        return db().getLastReadBook();
    }

    public void updateShelfJson(String bookJson) throws RemoteException {
        db().updateShelfBook(bookJson);
    }

    public void addToShelf(String bookJson) throws RemoteException {
        db().saveShelfBook(bookJson);
    }

    public void addShelfBook(String bookJson) throws RemoteException {
        db().saveShelfBook(bookJson);
    }

    public void saveBook(String bookJson) throws RemoteException {
        db().saveShelfBook(bookJson);
    }

    /** Stores a new book and returns its row id. */
    public long insertBook(String bookJson) throws RemoteException {
        db().saveShelfBook(bookJson);
        ShelfBook book = JsonUtils.fromJson(bookJson, ShelfBook.class);
        if (book == null) return 0L;
        ShelfBook stored = service.shelfBookDao.loadBook(book.getBookId());
        return stored == null ? 0L : stored.getId();
    }

    public void updateBookChapterInfo(String bookJson) throws RemoteException {
        db().updateShelfBookChapter(bookJson);
    }

    public void deleteBook(String bookJson) throws RemoteException {
        db().deleteShelfBook(bookJson);
    }

    public void deleteBooks(String booksJson) throws RemoteException {
        db().deleteShelfBooks(booksJson);
    }

    /** All books on the shelf, the last read first. */
    public String getAllShelfBooksJson() throws RemoteException {
        return db().loadShelfBooks();
    }

    /** The books shown on the shelf itself, outside any group. */
    public String getShelfBooksJson() throws RemoteException {
        db();
        List<ShelfBook> books = new ArrayList<>();
        for (ShelfBook book : service.shelfBookDao.loadBooks()) {
            String group = book.getGroupId();
            if (group == null || group.isEmpty() || GlobalConstants.SHELF_GROUP_ID.equals(group)) books.add(book);
        }
        return JsonUtils.toJson(books);
    }

    /** The books imported from local files. */
    public List<ShelfBook> getLocalShelfBooks() {
        db();
        return service.shelfBookDao.loadBooksOfType(IBook.BookType.Type_Txt.ordinal());
    }

    public void deleteLocalBooks(List<ShelfBook> books) {
        db();
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.deleteInTx(books);
        }
    }

    // ---- groups ----

    public String getGroupJson(String groupId) throws RemoteException {
        return db().getShelfBookGroup(groupId);
    }

    public void saveGroup(String groupJson) throws RemoteException {
        db().upsertShelfBookGroup(groupJson);
    }

    public void deleteGroup(String groupJson) throws RemoteException {
        db().deleteShelfBookGroup(groupJson);
    }

    public void removeGroup(String groupJson) throws RemoteException {
        db().deleteShelfBookGroup(groupJson);
    }

    public String getShelfGroupsJson() throws RemoteException {
        return db().loadAllShelfBookGroups();
    }

    /** The groups a user can move books into (the recommend group left out). */
    public String getShelfBookGroupsJson() throws RemoteException {
        return db().loadGroupsWithoutRecommend();
    }

    // ---- points tasks ----

    public boolean hasEarnItem(String pack) throws RemoteException {
        return db().hasEarnItem(pack);
    }

    public String getEarnItem(String pack) throws RemoteException {
        return db().getEarnItem(pack);
    }

    public String getEarnItems() throws RemoteException {
        return db().loadAllEarnItems();
    }

    public void saveEarnItem(String itemJson) throws RemoteException {
        db().saveEarnItem(itemJson);
    }

    public void saveEarnItems(String itemsJson) throws RemoteException {
        db().saveEarnItems(itemsJson);
    }

    public boolean removeEarnItem(String pack) throws RemoteException {
        return db().deleteEarnItem(pack);
    }

    public void clearEarnItems() throws RemoteException {
        db().clearEarnItems();
    }

    // ---- ad clicks ----

    private static String clickKey(String mode, String advId, String sdk, String adType, int adId) {
        return mode + "|" + advId + "|" + sdk + "|" + adType + "|" + adId;
    }

    public int getAdClickCount(String mode, String advId, String sdk, String adType, int adId) throws RemoteException {
        db();
        String count = service.helper.string("SELECT click_count FROM ad_click WHERE click_key = ?", clickKey(mode, advId, sdk, adType, adId));
        return count == null ? 0 : Integer.parseInt(count);
    }

    public void addAdClick(String mode, String advId, String sdk, String adType, int adId) throws RemoteException {
        db();
        String key = clickKey(mode, advId, sdk, adType, adId);
        synchronized (service.helper) {
            ContentValues values = new ContentValues();
            values.put("click_key", key);
            values.put("click_count", getAdClickCount(mode, advId, sdk, adType, adId) + 1);
            service.helper.getWritableDatabase().insertWithOnConflict("ad_click", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    // ---- page cache ----

    /** Marks that the built-in books came with the installed package. */
    public void applyPackageFlag() throws RemoteException {
        db().putCache("package_flag", "1");
    }

    /** Forgets what was cached for a closed page. */
    public void closePage(String pageId) throws RemoteException {
        if (pageId != null) db().removeCache(pageId);
    }

    public void removePage(String pageId) throws RemoteException {
        closePage(pageId);
    }

    // ---- listening records ----

    /** All records, the latest first. */
    public List<ReadProgressInfo> getAllRecord() {
        db();
        List<ReadProgressInfo> records = new ArrayList<>();
        for (String json : service.helper.strings("SELECT json FROM read_progress ORDER BY update_time DESC")) {
            ReadProgressInfo info = JsonUtils.fromJson(json, ReadProgressInfo.class);
            if (info != null) records.add(info);
        }
        return records;
    }

    public ReadProgressInfo getRecordByBookId(String bookId) {
        db();
        if (bookId == null) return null;
        return JsonUtils.fromJson(service.helper.string("SELECT json FROM read_progress WHERE book_id = ?", bookId), ReadProgressInfo.class);
    }

    public boolean isExistRecord(String bookId) {
        db();
        return bookId != null && service.helper.exists("SELECT 1 FROM read_progress WHERE book_id = ?", bookId);
    }

    public void insertOrUpdateBook(ReadProgressInfo info) {
        db();
        if (info == null || info.getBookId() == null) return;
        ContentValues values = new ContentValues();
        values.put("book_id", info.getBookId());
        values.put("update_time", info.getTime());
        values.put("json", JsonUtils.toJson(info));
        service.helper.getWritableDatabase().insertWithOnConflict("read_progress", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateRecord(ReadProgressInfo info) {
        insertOrUpdateBook(info);
    }
}
