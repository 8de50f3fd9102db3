/*
 * Exposes the DAOs and the in-memory cache held by DBManagerService to other processes as an
 * IDBManager binder, with entities passed as JSON strings both ways. Each call first checks its
 * string arguments and returns early with a default (nothing, false, 0, 0L or null) when one is
 * null or empty. Incoming JSON is decoded with JsonUtils into entity classes before the DAO call,
 * and query results are encoded back with JsonUtils.toJson. Writes lock the DAO object they touch,
 * so concurrent binder threads cannot interleave writes on the same DAO, while every DAO read runs
 * without a lock. Each access to the cache map is guarded by locking the map itself.
 */
package com.ixneren.dbservice;

import android.os.RemoteException;

import com.ixneren.dbservice.aidl.CrashLog;
import com.ixneren.dbservice.aidl.EarnIntegralItem;
import com.ixneren.dbservice.aidl.IDBManager;
import com.ixneren.dbservice.aidl.LogItem;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.ChapterDownloadTask;
import com.ixneren.dbservice.entity.comment.CommentBeanForDB;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：服务的实现类
 */

class DBManagerBinder extends IDBManager.Stub {
    /**
     * Owning service; its DAO fields and cache map are shared by all binder threads, and those
     * same objects serve as the monitors for the synchronized blocks below.
     */
    final DBManagerService service;

    DBManagerBinder(DBManagerService service) {
        this.service = service;
    }

    /**
     * Takes one argument of each primitive kind plus a String and does nothing with them; the call
     * only crosses the binder boundary.
     */
    @Override
    public void noop(int _aint, long _along, boolean _abool, float _afloat, double _adouble, String _astring) {
    }

    @Override
    public void saveShelfBook(String jsonString) throws RemoteException {
        // An empty or null payload returns before any JSON parsing or DAO work, so the caller gets
        // no sign that nothing was stored.
        if (jsonString == null || jsonString.isEmpty()) return;
        // Locking on shelfBookDao serializes this write with every other shelf-book write below,
        // including removeBook.
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.insertOrUpdateBook(JsonUtils.fromJson(jsonString, ShelfBook.class));
        }
    }

    @Override
    public void deleteShelfBook(String jsonString) throws RemoteException {
        if (jsonString == null || jsonString.isEmpty()) return;
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.delete(JsonUtils.fromJson(jsonString, ShelfBook.class));
        }
    }

    @Override
    public void deleteShelfBooks(String ids_json) throws RemoteException {
        if (ids_json == null || ids_json.isEmpty()) return;
        // The anonymous TypeToken subclass carries the full List<ShelfBook> type so the decoder
        // builds ShelfBook elements rather than raw maps; the cast is unchecked. Parsing happens
        // before the lock here, so only the DAO call holds it.
        List<ShelfBook> bookItems = (List<ShelfBook>) JsonUtils.fromJson(ids_json, new TypeToken<List<ShelfBook>>() {
        }.getType());
        synchronized (service.shelfBookDao) {
            // The whole decoded list is handed to deleteInTx in a single call, so a batch costs
            // one locked DAO call instead of one per book.
            service.shelfBookDao.deleteInTx(bookItems);
        }
    }

    @Override
    public void updateShelfBook(String jsonString) throws RemoteException {
        if (jsonString == null || jsonString.isEmpty()) return;
        synchronized (service.shelfBookDao) {
            service.shelfBookDao.update(JsonUtils.fromJson(jsonString, ShelfBook.class));
        }
    }

    @Override
    public void updateShelfBookChapter(String jsonString) throws RemoteException {
        if (jsonString == null || jsonString.isEmpty()) return;
        synchronized (service.shelfBookDao) {
            // Same decode-and-lock pattern as updateShelfBook, but routed to the DAO's
            // updateBookChapter method instead of update.
            service.shelfBookDao.updateBookChapter(JsonUtils.fromJson(jsonString, ShelfBook.class));
        }
    }

    @Override
    public boolean isShelfBookExist(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) return false;
        // Read-only query, so no lock on shelfBookDao is taken; it can run while another thread is
        // writing.
        return service.shelfBookDao.isExistShelfBook(bookId);
    }

    @Override
    public boolean hasShelfBookGroupById(String groupId) throws RemoteException {
        if (groupId == null || groupId.isEmpty()) return false;
        return service.bookGroupDao.isExistGroupbyId(groupId);
    }

    @Override
    public String loadShelfBooks() throws RemoteException {
        List<ShelfBook> books = service.shelfBookDao.loadBooks();
        // A null list from the DAO comes back to the caller as a null string, not as an empty JSON
        // array.
        if (books == null) return null;
        return JsonUtils.toJson(books);
    }

    @Override
    public void saveShelfBookGroup(String bookGrouptem) throws RemoteException {
        if (bookGrouptem == null || bookGrouptem.isEmpty()) return;
        synchronized (service.bookGroupDao) {
            service.bookGroupDao.insertOrReplace(JsonUtils.fromJson(bookGrouptem, ShelfBookGroup.class));
        }
    }

    @Override
    public boolean hasShelfBookGroupByName(String groupName) throws RemoteException {
        if (groupName == null || groupName.isEmpty()) return false;
        return service.bookGroupDao.isExistGroupbyName(groupName);
    }

    @Override
    public void deleteShelfBookGroup(String bookGrouptem) throws RemoteException {
        if (bookGrouptem == null || bookGrouptem.isEmpty()) return;
        synchronized (service.bookGroupDao) {
            service.bookGroupDao.delete(JsonUtils.fromJson(bookGrouptem, ShelfBookGroup.class));
        }
    }

    @Override
    public void deleteShelfBookGroupArray(String bookGroupteml) throws RemoteException {
        if (bookGroupteml == null || bookGroupteml.isEmpty()) return;
        synchronized (service.bookGroupDao) {
            // Unlike deleteShelfBooks, JSON decoding here runs inside the lock, so bookGroupDao
            // stays held while the list is parsed.
            List<ShelfBookGroup> groups = (List<ShelfBookGroup>) JsonUtils.fromJson(bookGroupteml,
                    new TypeToken<List<ShelfBookGroup>>(){}.getType());
            service.bookGroupDao.deleteInTx(groups);
        }
    }

    @Override
    public void upsertShelfBookGroup(String jsonString) throws RemoteException {
        if (jsonString == null || jsonString.isEmpty()) return;
        synchronized (service.bookGroupDao) {
            service.bookGroupDao.insertOrUpdateGroup(JsonUtils.fromJson(jsonString, ShelfBookGroup.class));
        }
    }

    @Override
    public String loadAllShelfBookGroups() throws RemoteException {
        List<ShelfBookGroup> groups = service.bookGroupDao.loadAll();
        if (groups == null) return null;
        return JsonUtils.toJson(groups);
    }


    @Override
    public String loadGroupsWithoutRecommend() throws RemoteException {
        // Same as loadAllShelfBookGroups except the DAO query used; null maps to null.
        List<ShelfBookGroup> groups =  service.bookGroupDao.loadGroupsWithoutReCommend();
        if (groups == null) return null;
        return JsonUtils.toJson(groups);
    }

    @Override
    public boolean isRecommendBook(String bookId) throws RemoteException {
        // bookId goes to the DAO as received, with no null or empty check before the call, unlike
        // the other single-id lookups.
        boolean isRecommend =  service.shelfBookDao.isRecommendBook(bookId);
        return isRecommend;
    }

    @Override
    public String getShelfBookGroup(String uuid) throws RemoteException {
        if (uuid == null || uuid.isEmpty()) return null;
        ShelfBookGroup tem = service.bookGroupDao.loadGroup(uuid);
        // A missing group yields null rather than the JSON text for null, so callers can test the
        // result directly.
        if (tem == null) return null;
        return JsonUtils.toJson(tem);
    }

    @Override
    public String getShelfBook(String bookId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) return null;
        ShelfBook book = service.shelfBookDao.loadBook(bookId);
        if (book == null) return null;
        return JsonUtils.toJson(book);
    }

    @Override
    public String getLastReadBook() throws RemoteException {
        // Takes no argument; the DAO decides which book counts as last read, and null means none.
        ShelfBook book = service.shelfBookDao.getLastReadBook();
        if (book == null) return null;
        return JsonUtils.toJson(book);
    }

    @Override
    public boolean removeBook(String book) throws RemoteException {
        // The raw string is passed to deleteBook as is, with no JSON decoding and no empty check,
        // and the DAO's boolean is returned under the lock.
        synchronized (service.shelfBookDao) {
            return service.shelfBookDao.deleteBook(book);
        }
    }

    @Override
    public void saveClicked(String userId, String channel, String areaId, String bookId, int clickNum) throws RemoteException {
        // All four identifiers must be present; if any one is null or empty the click is dropped
        // silently, while clickNum itself is never checked.
        if (userId == null || userId.isEmpty()) return;
        if (channel == null || channel.isEmpty()) return;
        if (areaId == null || areaId.isEmpty()) return;
        if (bookId == null || bookId.isEmpty()) return;
        synchronized (service.clickedDao) {
            service.clickedDao.saveClicked(userId, channel, areaId, bookId, clickNum);
        }
    }

    @Override
    public int getClickedCount(String userId, String channel, String areaId, String bookId, int clickNum) throws RemoteException {
        // Missing identifiers give 0, so a caller cannot tell an invalid query from a count of
        // zero.
        if (userId == null || userId.isEmpty()) return 0;
        if (channel == null || channel.isEmpty()) return 0;
        if (areaId == null || areaId.isEmpty()) return 0;
        if (bookId == null || bookId.isEmpty()) return 0;
        return service.clickedDao.getClickedCount(userId, channel, areaId, bookId, clickNum);
    }

    @Override
    public void clearAllClicked() throws RemoteException {
        // Clears every click record while holding clickedDao, so no saveClicked or clearClicked
        // can run between.
        synchronized (service.clickedDao) {
            service.clickedDao.clearAll();
        }
    }

    @Override
    public void clearEarnItems() throws RemoteException {
        synchronized (service.earnItemDao) {
            service.earnItemDao.deleteAll();
        }
    }

    @Override
    public void clearClicked(String userId) throws RemoteException {
        // Only this user's click records are cleared; an empty userId does nothing rather than
        // clearing everything.
        if (userId == null || userId.isEmpty()) return;
        synchronized (service.clickedDao) {
            service.clickedDao.clearClicked(userId);
        }
    }

    @Override
    public boolean deleteEarnItem(String itemId) throws RemoteException {
        // An empty id gives false without touching the DAO; otherwise the DAO's result is returned
        // from inside the lock.
        if (itemId == null || itemId.isEmpty()) return false;
        synchronized (service.earnItemDao) {
            return service.earnItemDao.deleteIntegralItem(itemId);
        }
    }

    @Override
    public boolean hasEarnItem(String itemId) throws RemoteException {
        if (itemId == null || itemId.isEmpty()) return false;
        return service.earnItemDao.isExistIntegralItem(itemId);
    }

    @Override
    public void saveEarnItem(String earItemTem) throws RemoteException {
        if (earItemTem == null || earItemTem.isEmpty()) return;
        synchronized (service.earnItemDao) {
            // Decoding happens inside the earnItemDao lock, so the monitor is held for both parse
            // and upsert.
            EarnIntegralItem tem = JsonUtils.fromJson(earItemTem, EarnIntegralItem.class);
            service.earnItemDao.insertOrUpdateIntegralItem(tem);
        }
    }

    @Override
    public void saveEarnItems(String earItemTems) throws RemoteException {
        if (earItemTems == null || earItemTems.isEmpty()) return;
        // The list is decoded outside the lock and then inserted with one insertMuchItems call.
        List<EarnIntegralItem> items = (List<EarnIntegralItem>) JsonUtils.fromJson(earItemTems,
                new TypeToken<List<EarnIntegralItem>>(){}.getType());
        synchronized (service.earnItemDao) {
            service.earnItemDao.insertMuchItems(items);
        }
    }

    @Override
    public String loadIxneRenBooks() throws RemoteException{
        // Loads shelf books through the DAO's loadIxneRenBooks query; a null list becomes a null
        // string.
        List<ShelfBook> books = service.shelfBookDao.loadIxneRenBooks();
        if (books == null) return null;

        return JsonUtils.toJson(books);
    }

    @Override
    public String getEarnItem(String id) throws RemoteException {
        if (id == null || id.isEmpty()) return null;
        // The loaded item is passed straight to toJson with no null check, unlike getShelfBook, so
        // what a missing item returns depends on JsonUtils.
        EarnIntegralItem tem = service.earnItemDao.loadEarnItem(id);
        return JsonUtils.toJson(tem);
    }

    @Override
    public String loadAllEarnItems() throws RemoteException {
        List<EarnIntegralItem> items = service.earnItemDao.loadAll();
        if (items == null) return null;
        return JsonUtils.toJson(items);
    }

    @Override
    public void saveLogItem(String logItem) throws RemoteException {
        if (logItem == null || logItem.isEmpty()) return;
        synchronized (service.logDao) {
            // Insert or replace keeps one row per item key, so saving the same log twice
            // overwrites instead of duplicating.
            service.logDao.insertOrReplace(JsonUtils.fromJson(logItem, LogItem.class));
        }
    }

    @Override
    public long saveCrashLog(String crashlogItem) throws RemoteException {
        // Empty input returns 0L; otherwise the caller receives whatever value insertOrReplace
        // returns for the new crash record.
        if (crashlogItem == null || crashlogItem.isEmpty()) return 0L;
        synchronized (service.crashLogDao) {
            return service.crashLogDao.insertOrReplace(JsonUtils.fromJson(crashlogItem, CrashLog.class));
        }
    }

    @Override
    public void saveDownloadTask(String downloadTaskItem) throws RemoteException {
        if (downloadTaskItem == null || downloadTaskItem.isEmpty()) return;
        synchronized (service.downloadTaskDao) {
            service.downloadTaskDao.insertOrReplace(JsonUtils.fromJson(downloadTaskItem, ChapterDownloadTask.class));
        }
    }

    @Override
    public String loadLogsLimit(int limit) throws RemoteException {
        // limit is forwarded unchecked; the DAO decides how zero or negative values behave.
        List<LogItem> items = service.logDao.loadLogDataLimit(limit);
        if (items == null) return null;
        return JsonUtils.toJson(items);
    }

    @Override
    public String loadAllDownloadTasks() throws RemoteException {
        // Every stored download task is serialized in one string, so a large table yields one
        // large binder reply.
        List<ChapterDownloadTask> items = service.downloadTaskDao.loadAll();
        if (items == null) return null;

        return JsonUtils.toJson(items);
    }

    @Override
    public String loadCrashLogsLimit(int limit) throws RemoteException {
        List<CrashLog> items = service.crashLogDao.loadLogDataLimit(limit);
        if (items == null) return null;
        return JsonUtils.toJson(items);
    }

    @Override
    public void deleteLogs(String logs) throws RemoteException {
        if (logs == null || logs.isEmpty()) return;
        List<LogItem> items = (List<LogItem>) JsonUtils.fromJson(logs, new TypeToken<List<LogItem>>(){}.getType());
        synchronized (service.logDao) {
            service.logDao.deleteInTx(items);
        }
    }

    @Override
    public void deleteDownloadTasks(String downloadTasks) throws RemoteException {
        if (downloadTasks == null || downloadTasks.isEmpty()) return;
        synchronized (service.downloadTaskDao) {
            // Parsing and the batch delete both run under downloadTaskDao, matching
            // deleteCrashLogs.
            List<ChapterDownloadTask> items = (List<ChapterDownloadTask>) JsonUtils.fromJson(downloadTasks, new TypeToken<List<ChapterDownloadTask>>(){}.getType());
            service.downloadTaskDao.deleteInTx(items);
        }
    }

    @Override
    public void clearDownloadTask(String taskItem) throws RemoteException {
        if (taskItem == null || taskItem.isEmpty()) return;
        synchronized (service.downloadTaskDao) {
            // The task is decoded from JSON and deleted as an entity, so the DAO matches it by the
            // decoded fields.
            ChapterDownloadTask task = JsonUtils.fromJson(taskItem, ChapterDownloadTask.class);
            service.downloadTaskDao.delete(task);
        }
    }

    @Override
    public String getDownloadTasks(String book) throws RemoteException {
        if (book == null || book.isEmpty()) return null;
        // The DAO's list is serialized without a null check, unlike loadAllDownloadTasks.
        List<ChapterDownloadTask> downloadTasks = service.downloadTaskDao.getDownloadTasks(book);
        return JsonUtils.toJson(downloadTasks);
    }

    @Override
    public void deleteCrashLogs(String crashLogs) throws RemoteException {
        if (crashLogs == null || crashLogs.isEmpty()) return;
        synchronized (service.crashLogDao) {
            // Same batch pattern as deleteDownloadTasks: decode inside the lock, then one
            // deleteInTx call.
            List<CrashLog> items = (List<CrashLog>) JsonUtils.fromJson(crashLogs, new TypeToken<List<CrashLog>>(){}.getType());
            service.crashLogDao.deleteInTx(items);
        }
    }

    @Override
    public void saveComment(String cbtItem) throws RemoteException {
        if (cbtItem == null || cbtItem.isEmpty()) return;
        synchronized (service.commentDao) {
            // Upsert keyed by the DAO, so resaving an edited comment replaces the stored one.
            service.commentDao.insertOrUpdateComment(JsonUtils.fromJson(cbtItem, CommentBeanForDB.class));
        }
    }

    @Override
    public void deleteComment(String commendId) throws RemoteException {
        if (commendId == null || commendId.isEmpty()) return;
        synchronized (service.commentDao) {
            // Deletes by id string directly; no JSON decoding is involved for this call.
            service.commentDao.delete(commendId);
        }
    }

    @Override
    public String getCacheComment(String bookId, String chapterId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) return null;
        if (chapterId == null || chapterId.isEmpty()) return null;
        // Both ids are required; the DAO result is serialized without a null check.
        return JsonUtils.toJson(service.commentDao.getCacheComment(bookId, chapterId));
    }

    @Override
    public int getCommentCount(String bookId, String chapterId) throws RemoteException {
        if (bookId == null || bookId.isEmpty()) return 0;
        if (chapterId == null || chapterId.isEmpty()) return 0;
        // Returns 0 both for missing ids and for an empty chapter.
        return service.commentDao.getCommentCount(bookId, chapterId);
    }

    @Override
    public void updateComments(String curCursor, String id, int count, String bookId) throws RemoteException {
        // Only curCursor and id are checked; count and bookId are forwarded as received.
        if (curCursor == null || curCursor.isEmpty()) return;
        if (id == null || id.isEmpty()) return;
        synchronized (service.commentDao) {
            service.commentDao.updateComments(curCursor, id, count, bookId);
        }
    }

    @Override
    public boolean hasCache(String key) throws RemoteException {
        // Cache reads lock the map too, so they see a consistent state with concurrent puts and
        // removals.
        synchronized (service.cache) {
            return service.cache.containsKey(key);
        }
    }

    @Override
    public boolean removeCache(String key) throws RemoteException {
        // containsKey and remove run under one lock, and the method returns true whether or not
        // the key existed.
        synchronized (service.cache) {
            if (service.cache.containsKey(key)) service.cache.remove(key);
            return true;
        }
    }

    @Override
    public String get(String key) throws RemoteException {
        synchronized (service.cache) {
            // Checking and reading under the same lock keeps a concurrent removeCache from
            // slipping between them; a key mapped to null returns null exactly like a missing key.
            if (service.cache.containsKey(key)) return service.cache.get(key);
            return null;
        }
    }

    @Override
    public void putCache(String key, String jsonData) throws RemoteException {
        synchronized (service.cache) {
            // put overwrites any earlier value for the key; neither key nor jsonData is checked
            // for null or empty.
            service.cache.put(key, jsonData);
        }
    }
}
