package com.ixneren.dbservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The local database service's interface: JSON texts in and out, as over a binder. */
public interface IDBManager extends IInterface {
    void noop(int _aint, long _along, boolean _abool, float _afloat, double _adouble, String _astring) throws RemoteException;
    void saveShelfBook(String jsonString) throws RemoteException;
    void deleteShelfBook(String jsonString) throws RemoteException;
    void deleteShelfBooks(String ids_json) throws RemoteException;
    void updateShelfBook(String jsonString) throws RemoteException;
    void updateShelfBookChapter(String jsonString) throws RemoteException;
    boolean isShelfBookExist(String bookId) throws RemoteException;
    boolean hasShelfBookGroupById(String groupId) throws RemoteException;
    String loadShelfBooks() throws RemoteException;
    void saveShelfBookGroup(String bookGrouptem) throws RemoteException;
    boolean hasShelfBookGroupByName(String groupName) throws RemoteException;
    void deleteShelfBookGroup(String bookGrouptem) throws RemoteException;
    void deleteShelfBookGroupArray(String bookGroupteml) throws RemoteException;
    void upsertShelfBookGroup(String jsonString) throws RemoteException;
    String loadAllShelfBookGroups() throws RemoteException;
    String loadGroupsWithoutRecommend() throws RemoteException;
    boolean isRecommendBook(String bookId) throws RemoteException;
    String getShelfBookGroup(String uuid) throws RemoteException;
    String getShelfBook(String bookId) throws RemoteException;
    String getLastReadBook() throws RemoteException;
    boolean removeBook(String book) throws RemoteException;
    void saveClicked(String userId, String channel, String areaId, String bookId, int clickNum) throws RemoteException;
    int getClickedCount(String userId, String channel, String areaId, String bookId, int clickNum) throws RemoteException;
    void clearAllClicked() throws RemoteException;
    void clearEarnItems() throws RemoteException;
    void clearClicked(String userId) throws RemoteException;
    boolean deleteEarnItem(String itemId) throws RemoteException;
    boolean hasEarnItem(String itemId) throws RemoteException;
    void saveEarnItem(String earItemTem) throws RemoteException;
    void saveEarnItems(String earItemTems) throws RemoteException;
    String loadIxneRenBooks() throws RemoteException;
    String getEarnItem(String id) throws RemoteException;
    String loadAllEarnItems() throws RemoteException;
    void saveLogItem(String logItem) throws RemoteException;
    long saveCrashLog(String crashlogItem) throws RemoteException;
    void saveDownloadTask(String downloadTaskItem) throws RemoteException;
    String loadLogsLimit(int limit) throws RemoteException;
    String loadAllDownloadTasks() throws RemoteException;
    String loadCrashLogsLimit(int limit) throws RemoteException;
    void deleteLogs(String logs) throws RemoteException;
    void deleteDownloadTasks(String downloadTasks) throws RemoteException;
    void clearDownloadTask(String taskItem) throws RemoteException;
    String getDownloadTasks(String book) throws RemoteException;
    void deleteCrashLogs(String crashLogs) throws RemoteException;
    void saveComment(String cbtItem) throws RemoteException;
    void deleteComment(String commendId) throws RemoteException;
    String getCacheComment(String bookId, String chapterId) throws RemoteException;
    int getCommentCount(String bookId, String chapterId) throws RemoteException;
    void updateComments(String curCursor, String id, int count, String bookId) throws RemoteException;
    boolean hasCache(String key) throws RemoteException;
    boolean removeCache(String key) throws RemoteException;
    String get(String key) throws RemoteException;
    void putCache(String key, String jsonData) throws RemoteException;

    /** Base of the service's binder; in the app's own process the binder is the interface itself. */
    abstract class Stub extends Binder implements IDBManager {
        private static final String DESCRIPTOR = "com.ixneren.dbservice.aidl.IDBManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDBManager asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDBManager) return (IDBManager) local;
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
