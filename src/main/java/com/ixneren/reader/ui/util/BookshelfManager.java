/*
 * Keeps an in-memory copy of the bookshelf, built from JSON that the database service returns, and
 * routes most changes through a worker message queue. The copy holds shelf books, non-empty
 * groups, local books and an optional advert item. Request methods put a message code, plus a
 * ListCacheStore key in a Bundle when there is a list, and enqueue it. handleWorkerMessage then
 * calls the matching background method, which writes through the database service, syncs through
 * ShelfCloudManager, rebuilds group covers and usually ends with reloadShelf. Reloads post
 * MSG_NOTIFY_CHANGED or MSG_NOTIFY_LOCAL_CHANGED, which handleMainMessage turns into StateListener
 * callbacks. Some methods, such as addBookToShelf, saveGroup, moveBookToGroup and removeBook, do
 * their work directly on the caller's thread instead.
 */
package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.dbservice.DBManagerService;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.BookFileUtils;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.IBook.BookType;
import com.ixneren.reader.common.BaseHandlerThread;
import com.ixneren.reader.shelfcloud.ShelfCloudManager;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.common.GlobalConstants;
import com.ixneren.readerapi.utils.ListCacheStore;
import com.common.libraries.log.WebViewLog;
import com.google.gson.reflect.TypeToken;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.utils.DensityUtils;

import common.encrypt.base.cipher.StringCipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One manager per process, reached through getInstance. The Vectors below are written by the
 * worker-side handlers and by methods that run on callers' threads, so they may change between two
 * reads by a caller.
 */
public class BookshelfManager extends BaseHandlerThread {
    private static final String CIPHER_KEY = "012345abkl@$+_|PM/.?,><";
    private static final String KEY_LIST = "list";
    /**
     * Codes 256 to 264 are requests that the public methods enqueue with enqueueWorker and that
     * handleWorkerMessage dispatches.
     */
    private static final int MSG_LOAD_SHELF = 256;
    private static final int MSG_DELETE_BOOKS = 257;
    private static final int MSG_ADD_BOOK = 258;
    private static final int MSG_UPDATE_BOOKS = 259;
    private static final int MSG_MOVE_BOOKS = 260;
    private static final int MSG_SET_ADVERT = 261;
    private static final int MSG_ADD_BOOKS = 262;
    private static final int MSG_LOAD_ASSETS = 263;
    private static final int MSG_LOAD_LOCAL = 264;
    /**
     * Codes 512 and 513 are notifications sent with sendMainEmpty. handleMainMessage turns them
     * into onStateChanged(0) for the shelf and onStateChanged(1) for the local shelf.
     */
    private static final int MSG_NOTIFY_CHANGED = 512;
    private static final int MSG_NOTIFY_LOCAL_CHANGED = 513;
    private static final String TAG = "ja";
    /**
     * Created lazily by getInstance. ensureStarted sets it back to null, so the next getInstance
     * call builds a fresh manager with empty caches.
     */
    private static BookshelfManager INSTANCE;
    /**
     * reloadShelf locks on this vector for the whole reload and clears it at the start of each
     * reload.
     */
    private Vector<IBook> allBooks = new Vector();
    /**
     * Books shown as single shelf items. reloadShelf rebuilds the vector from getShelfBooksJson.
     * addBookInBackground and insertBooks also insert at index 0, so a new book shows first before
     * the next reload replaces the contents.
     */
    private Vector<ShelfBook> shelfBooks = new Vector();
    /**
     * Filled only by refreshLocalShelf and read only through getLocalBooks, which returns a copy.
     */
    private Vector<ShelfBook> localShelfBooks = new Vector();
    /**
     * Holds only groups whose database book list is non-empty. reloadShelf deletes the empty ones
     * from the database instead of adding them.
     */
    private Vector<ShelfBookGroup> shelfGroups = new Vector();
    /**
     * Created on first use by saveBookInfo or readBookInfo and shared between them, so both
     * encrypt and decrypt with the same key.
     */
    private StringCipher cipher;
    private Context context;
    /**
     * Maps each folder name under the "book_data" assets to its book names with the ".FBZ" suffix
     * removed. It stays null until the first scan, and every query on it returns false until then.
     */
    private Map<String, List<String>> assetBookFolders;
    /**
     * May be null. In that case handleMainMessage drops notifications, and saveGroup falls back to
     * MessageCenter.
     */
    private StateListener listener;
    /**
     * When set, getDisplayItems includes it and sortBooks places it first. Only visible adverts
     * are kept; see handleAdvert.
     */
    private AdvertData advert;

    /**
     * Gives DBManagerService the application context before any database call goes through this
     * manager.
     */
    private BookshelfManager() {
        this.context = GlobalApp.getContext();
        DBManagerService.appContext = this.context;
    }

    /**
     * Synchronized, so two threads that call this at the same moment still get one shared
     * instance.
     */
    public static synchronized BookshelfManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BookshelfManager();
        }

        return INSTANCE;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from MSG_LOAD_ASSETS. For example, an asset "book_data/classic/Foo.FBZ" yields the key
     * "classic" with the entry "Foo". A folder with no ".FBZ" files still gets an empty list, so
     * hasAssetFolder returns true for it. An IOException part way through leaves the map holding
     * only the folders scanned so far.
     */
    private void scanAssetBooks() {
        if (null == this.assetBookFolders) {
            this.assetBookFolders = new HashMap<String, List<String>>();
        } else {
            // Clearing first makes folders that no longer exist drop out on a rescan instead of
            // lingering.
            this.assetBookFolders.clear();
        }

        AssetManager assetManager = GlobalApp.getContext().getAssets();

        try {
            String[] folders = assetManager.list("book_data");
            if (null != folders) {
                for (String folder : folders) {
                    // Top-level names that end in ".json" are treated as files, not book folders,
                    // and are not listed.
                    if (!folder.endsWith(".json")) {
                        String[] fileNames = assetManager.list("book_data/" + folder);
                        if (null != fileNames) {
                            ArrayList assetNames = new ArrayList();

                            for (String fileName : fileNames) {
                                if (fileName.endsWith(".FBZ")) {
                                    // Removes the four characters of ".FBZ". The suffix test is
                                    // case-sensitive, so a file ending in ".fbz" is ignored.
                                    assetNames.add(fileName.substring(0, fileName.length() - 4));
                                }
                            }

                            this.assetBookFolders.put(folder, assetNames);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    //刷新本地书架
    private void refreshLocalShelf() {
        // Runs from MSG_LOAD_LOCAL. It replaces the whole local list with the database result; a
        // null or empty result leaves it empty. It posts MSG_NOTIFY_LOCAL_CHANGED every time, even
        // when nothing changed.
        this.localShelfBooks.clear();
        List result = GlobalApp.getDbService().getLocalShelfBooks();
        if (null != result && result.size() > 0) {
            Iterator iterator = result.iterator();

            while (iterator.hasNext()) {
                ShelfBook book = (ShelfBook) iterator.next();
                this.localShelfBooks.add(book);
            }
        }

        sendMainEmpty(MSG_NOTIFY_LOCAL_CHANGED);
    }

    /**
     * Clears the books and groups, then refills them from the database. If a parse throws, the
     * affected vector stays empty or partly filled, but the notification is still sent. Every book
     * that is kept goes through saveBookInfo, so its ".fb" file is created when needed. The
     * background methods call this directly at their end, on the same thread.
     */
    public void reloadShelf(boolean fromAssetScan) {
        List tmp;
        synchronized (this.allBooks) {
            this.allBooks.clear();
            this.shelfBooks.clear();
            this.shelfGroups.clear();

            try {
                String json = GlobalApp.getDbService().getShelfBooksJson();
                tmp = (List) JsonUtils.fromJson(json, new TypeToken<List<ShelfBook>>() {
                }.getType());
                if (null != tmp && !tmp.isEmpty()) {
                    Iterator iterator = tmp.iterator();

                    while (iterator.hasNext()) {
                        ShelfBook book = (ShelfBook) iterator.next();
                        if (fromAssetScan) {
                            // The file check runs only when fromAssetScan is true, and only for
                            // Type_Txt books. For example, a Txt book whose files are gone is
                            // deleted from the database and left off the shelf; books of other
                            // types are always kept.
                            if (book.getBookType() == BookType.Type_Txt.ordinal()) {
                                if (BookFileUtils.hasBookFile(book.getBookId())) {
                                    this.saveBookInfo(book);
                                    this.shelfBooks.add(book);
                                } else {
                                    GlobalApp.getDbService().deleteBook(JsonUtils.toJson(book));
                                }
                            } else {
                                this.saveBookInfo(book);
                                this.shelfBooks.add(book);
                            }
                        } else {
                            this.saveBookInfo(book);
                            this.shelfBooks.add(book);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String groupsJson = GlobalApp.getDbService().getShelfGroupsJson();
                tmp = (List) JsonUtils.fromJson(groupsJson, new TypeToken<List<ShelfBookGroup>>() {
                }.getType());
                if (null != tmp && !tmp.isEmpty()) {
                    Iterator iterator = tmp.iterator();

                    while (iterator.hasNext()) {
                        ShelfBookGroup group = (ShelfBookGroup) iterator.next();
                        // A group without database books is removed from storage here. This is how
                        // groups emptied by a move or update disappear after the next reload.
                        if (group.getDataBaseBooks() != null && !group.getDataBaseBooks().isEmpty()) {
                            this.shelfGroups.add(group);
                        } else {
                            GlobalApp.getDbService().deleteGroup(JsonUtils.toJson(group));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("测试发现","获取图书1");
            // Sent while the lock is still held, so the listener is notified only after both
            // vectors are complete.
            this.sendMainEmpty(MSG_NOTIFY_CHANGED);

        }
    }

    /**
     * Wraps the book in a one-item list and passes updateWholeInfo=false. The worker then does a
     * full save and refreshes the cover of the book's group. Books not on the shelf are ignored
     * here, and again in updateBooksInBackground.
     */
    public void updateBook(ShelfBook book) {
        if (null != book && this.isBookInShelf(book.getBookId())) {
            ArrayList tmp = new ArrayList();
            tmp.add(book);
            this.updateBooks(tmp, false);
        }

    }

    /**
     * Returns false for a null or empty id without a database call, and false when the service
     * throws. Both the queueing methods and the background methods call it synchronously.
     */
    public boolean isBookInShelf(String bookId) {
        WebViewLog.error(TAG, "isBookInShelf bookid is " + bookId);
        if (TextUtils.isEmpty(bookId)) {
            return false;
        } else {
            try {
                return GlobalApp.getDbService().isBookInShelf(bookId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns null, not an empty list, when the read or parse fails.
     */
    // Names the shelf page uses.
    public List<ShelfBook> getBookList() {
        return getAllShelfBooks();
    }

    /** The shelf page is gone: it no longer hears state changes. */
    public void release() {
        setListener(null);
    }

    /**
     * Reads getAllShelfBooksJson from the database on every call instead of using the cached
     * vectors, so it sees changes that are not yet reloaded.
     */
    public List<ShelfBook> getAllShelfBooks() {
        try {
            String json = GlobalApp.getDbService().getAllShelfBooksJson();
            List tmp = (List) JsonUtils.fromJson(json, new TypeToken<List<ShelfBook>>() {
            }.getType());
            return tmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new list on each call, so callers can reorder or trim it without touching the
     * caches. Order after sortBooks: the advert, then books and groups mixed together, most
     * recently read first.
     */
    public List<IBook> getDisplayItems() {
        ArrayList items = new ArrayList();
        if (null != this.advert) {
            items.add(this.advert);
        }

        if (!this.shelfBooks.isEmpty()) {
            items.addAll(this.shelfBooks);
        }

        if (!this.shelfGroups.isEmpty()) {
            items.addAll(this.shelfGroups);
        }

        this.sortBooks(items);
        return items;
    }

    /**
     * Returns a copy of the local books as last loaded by refreshLocalShelf. It does not read the
     * database itself.
     */
    public List<IBook> getLocalBooks() {
        ArrayList items = new ArrayList();
        if (!this.localShelfBooks.isEmpty()) {
            items.addAll(this.localShelfBooks);
        }

        return items;
    }

    /**
     * Asynchronous. hasAssetFolder and hasAssetBook keep answering from the previous scan, or
     * false, until the worker finishes.
     */
    public void requestAssetScan() {
        this.sendWorkerEmpty(MSG_LOAD_ASSETS);
    }

    /**
     * The result arrives later through onStateChanged(1). getLocalBooks returns the old contents
     * until then.
     */
    public void requestLocalShelf() {  //刷新本地书架
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_LOCAL;
        this.enqueueWorker(msg);
    }

    /**
     * Runs on the caller's thread. It notifies only when an advert was actually shown, which
     * avoids a redundant refresh.
     */
    public void clearAdvert() {
        if (null != this.advert) {
            this.advert = null;
            this.sendMainEmpty(MSG_NOTIFY_CHANGED);
        }

    }

    //获取图书
    public void loadShelf(boolean fromAssetScan) {
        Message msg = Message.obtain();
        msg.what = MSG_LOAD_SHELF;
        msg.obj = fromAssetScan;
        this.enqueueWorker(msg);
    }

    /**
     * Each book is saved in order, and only ungrouped books are inserted into shelfBooks. An
     * exception stops at the failing book: earlier saves stay, the list is not cleared and no
     * reload happens. This method holds the shelfBooks lock, and reloadShelf then also takes the
     * allBooks lock.
     */
    private void insertBooks(List<ShelfBook> newBooks) {
        synchronized (this.shelfBooks) {
            if (newBooks != null && !newBooks.isEmpty()) {
                try {
                    Iterator iterator = newBooks.iterator();

                    while (iterator.hasNext()) {
                        ShelfBook book = (ShelfBook) iterator.next();
                        GlobalApp.getDbService().saveBook(JsonUtils.toJson(book));
                        if (TextUtils.isEmpty(book.getGroupId())) {
                            this.shelfBooks.add(0, book);
                        }
                    }

                    // Clears the list fetched from ListCacheStore. addBooks stored its own copy
                    // there, so the caller's list is not affected.
                    newBooks.clear();
                    this.reloadShelf(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * A second shelf check at the moment of work, so a book added after addBook queued it is not
     * inserted twice. The row id from insertBook is stored on the book. The book is shown and the
     * listener notified without a full reload, and only then is the cloud sync requested. If
     * insertBook throws, neither the shelf nor the cloud is touched.
     */
    private void addBookInBackground(ShelfBook book) {
        if (this.isBookInShelf(book.getBookId())) {
            return;
        }
        WebViewLog.errorObj(this, "addBookInBackground is 2 " + book.getGroupId());

        try {
            long tmp = GlobalApp.getDbService().insertBook(JsonUtils.toJson(book));
            book.setId(tmp);
            this.shelfBooks.add(0, book);
            this.sendMainEmpty(MSG_NOTIFY_CHANGED);
            ShelfCloudManager.getInstance().syncBook(book.getBookId(), book.getGroupId(), null, "1", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null books and books already on the shelf are dropped before anything is queued.
     */
    public void addBook(ShelfBook book) {
        if (null != book && !this.isBookInShelf(book.getBookId())) {
            Message msg = Message.obtain();
            msg.what = MSG_ADD_BOOK;
            msg.obj = book;
            this.enqueueWorker(msg);
        }

    }

    /**
     * Copies the caller's list, so later changes to it do not affect the queued work. The cache
     * key is built from the copy's hashCode and sent under "list" in the message Bundle.
     */
    public void addBooks(List<ShelfBook> books) {
        if (books != null && !books.isEmpty()) {
            ArrayList tmp = new ArrayList(books.size());
            tmp.addAll(books);
            String listKey = "add_books_" + tmp.hashCode();
            ListCacheStore.put(listKey, tmp);
            Bundle data = new Bundle();
            data.putString("list", listKey);
            Message msg = Message.obtain();
            msg.what = MSG_ADD_BOOKS;
            msg.setData(data);
            this.enqueueWorker(msg);
        }

    }

    /**
     * Deletes the books through deleteLocalBooks, then queues a local-shelf refresh so the
     * listener receives onStateChanged(1).
     */
    private void purgeBooks(List<ShelfBook> books) {
        if (books != null && !books.isEmpty()) {
            GlobalApp.getDbService().deleteLocalBooks(books);
            this.requestLocalShelf();
        }

    }

    /**
     * Stops the thread via quitThread, then drops the singleton and the listener. The next
     * getInstance call returns a new manager with empty caches.
     */
    public void ensureStarted() {
        super.quitThread();
        INSTANCE = null;
        this.listener = null;
    }

    /**
     * Picks a record key for each book. Type_Txt books use encodeBookId of the id's bytes; other
     * types use the raw id. That key names both the book directory under BOOK_DIR and the
     * BookDatabase record that is deleted. Once all books are processed, it syncs the deletion to
     * the cloud, deletes the books from the database, removes them from shelfBooks and fixes their
     * groups. An exception part way through leaves already-deleted files and records in place,
     * clears the list and skips the reload.
     */
    private void deleteBooksInBackground(List<ShelfBook> books, boolean needUnshelf) {
        if (books != null && !books.isEmpty()) {
            try {
                ArrayList deletedBooks = new ArrayList();
                Iterator iterator = books.iterator();

                String bookId;
                String dir;
                while (iterator.hasNext()) {
                    ShelfBook book = (ShelfBook) iterator.next();
                    // With needUnshelf true, files are deleted for every type. With it false, only
                    // Txt books lose their files, and other types keep their directory but lose
                    // their BookDatabase record.
                    if (needUnshelf) {
                        if (book.getBookType() == BookType.Type_Txt.ordinal()) {
                            bookId = DensityUtils.encodeBookId(book.getBookId().getBytes());
                            dir = GlobalConstants.BOOK_DIR + '/' + bookId;
                            BookFileUtils.deleteBookFiles(dir);
                        } else {
                            bookId = book.getBookId();
                            dir = GlobalConstants.BOOK_DIR + '/' + bookId;
                            BookFileUtils.deleteBookFiles(dir);
                        }
                    } else if (book.getBookType() == BookType.Type_Txt.ordinal()) {
                        bookId = DensityUtils.encodeBookId(book.getBookId().getBytes());
                        dir = GlobalConstants.BOOK_DIR + '/' + bookId;
                        BookFileUtils.deleteBookFiles(dir);
                    } else {
                        bookId = book.getBookId();
                    }

                    deletedBooks.add(book);
                    BookDatabase.getInstance().deleteRecord(bookId);
                }

                ShelfCloudManager.getInstance().syncDeleteBooks(deletedBooks);
                GlobalApp.getDbService().deleteBooks(JsonUtils.toJson(deletedBooks));
                this.shelfBooks.removeAll(deletedBooks);

                // For each deleted book that was in a group, the group is re-read from the
                // database. If it still has books its cover is rebuilt; otherwise the group is
                // removed from storage and from shelfGroups.
                String groupId = null;
                String groupJson = null;
                ShelfBookGroup bookGroup = null;
                Iterator deletedIterator = deletedBooks.iterator();

                while (deletedIterator.hasNext()) {
                    ShelfBook book = (ShelfBook) deletedIterator.next();
                    groupId = book.getGroupId();
                    if (!TextUtils.isEmpty(groupId)) {
                        groupJson = GlobalApp.getDbService().getGroupJson(groupId);
                        if (groupJson != null && !groupJson.isEmpty()) {
                            bookGroup = JsonUtils.fromJson(groupJson, ShelfBookGroup.class);
                            if (bookGroup != null) {
                                if (bookGroup.getDataBaseBooks() != null && !bookGroup.getDataBaseBooks().isEmpty()) {
                                    ShelfCoverBitmaps.createGroupCover(bookGroup);
                                } else {
                                    GlobalApp.getDbService().removeGroup(groupJson);
                                    this.shelfGroups.remove(bookGroup);
                                }
                            }
                        }
                    }
                }

                books.clear();
                deletedBooks.clear();
                this.reloadShelf(false);
            } catch (Exception e) {
                e.printStackTrace();
                books.clear();
            }

        }
    }

    /**
     * Anything that is not an AdvertData, null included, is ignored, and no message is queued.
     */
    public void setAdvert(Object advertChargeConfig) {
        if (null != advertChargeConfig && advertChargeConfig instanceof AdvertData) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_ADVERT;
            msg.obj = advertChargeConfig;
            this.enqueueWorker(msg);
        }

    }

    /**
     * Records the analytics and recommendation events, with path as the page, before the book is
     * stored. It then adds the book synchronously on the calling thread instead of going through
     * the queue.
     */
    public void addBookToShelf(ShelfBook book, String path) {
        book.setSourceFrom("用户加书架");
        SensorsTracker.getInstance().trackShelfBookEvent(book, "addBookshelf", new String[]{path});
        RecReporter.getInstance().collectItem(RecReporter.getInstance().getValue(book.getBookId()), book.getBookId(),
                RecReporter.getInstance().pageTypeOf(path), RecReporter.getInstance().getPageTitle(path));
        this.addBookInBackground(book);
    }

    /**
     * Returns null when the lookup or the parse throws.
     */
    public ShelfBook getShelfBook(String bookId) {
        try {
            String json = GlobalApp.getDbService().getBookJson(bookId);
            return JsonUtils.fromJson(json, ShelfBook.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A tracking event is sent for every book before anything is queued, so events are recorded
     * even if the later deletion fails.
     */
    public void deleteBooks(List<ShelfBook> books, boolean needUnshelf) {
        if (books != null && !books.isEmpty()) {
            for(int i = 0;i<books.size();i++){
                SensorsTracker.getInstance().trackShelfBookEvent(books.get(i), "removeBookshelf");
            }

            // Unlike addBooks, updateBooks and moveBooks, this stores the caller's own list under
            // the key, not a copy. When deleteBooksInBackground clears that list, the caller's
            // list is emptied too.
            String list = "del_books_" + books.hashCode();
            ListCacheStore.put(list, books);
            Bundle data = new Bundle();
            data.putString("list", list);
            data.putBoolean("delete_cache", needUnshelf);
            Message msg = Message.obtain();
            msg.what = MSG_DELETE_BOOKS;
            msg.setData(data);
            this.enqueueWorker(msg);
        }

    }

    /**
     * updateWholeInfo travels under "chapterFlag". When true, updateBooksInBackground only updates
     * chapter info; when false, it does a full save plus group upkeep.
     */
    public void updateBooks(List<ShelfBook> books, boolean updateWholeInfo) {
        if (books != null && !books.isEmpty()) {
            ArrayList tmp = new ArrayList(books.size());
            tmp.addAll(books);
            String listKey = "upd_books_" + tmp.hashCode();
            ListCacheStore.put(listKey, tmp);
            Bundle data = new Bundle();
            data.putString("list", listKey);
            data.putBoolean("chapterFlag", updateWholeInfo);
            Message msg = Message.obtain();
            msg.what = MSG_UPDATE_BOOKS;
            msg.setData(data);
            this.enqueueWorker(msg);
        }
    }

    /**
     * Keeps only a visible AdvertData. Any other value clears the advert, and a notification is
     * sent in every case, so the shelf redraws with or without it.
     */
    private void handleAdvert(Object advert) {
        if (advert instanceof AdvertData) {
            AdvertData chargeConfig = (AdvertData) advert;
            if (chargeConfig.isVisiable()) {
                this.advert = chargeConfig;
            } else {
                this.advert = null;
            }
        } else {
            this.advert = null;
        }

        this.sendMainEmpty(MSG_NOTIFY_CHANGED);
    }

    /**
     * With isReload true the book is ignored and a reload is queued with fromAssetScan true,
     * because the same flag is passed on. Otherwise, when the cached list holds an equal book, it
     * is removed and the listener notified at once, and then the stored record is deleted on the
     * caller's thread. A book missing from the cache is not deleted from the database.
     */
    public void removeBook(ShelfBook book, boolean isReload) {
        if (isReload) {
            this.loadShelf(isReload);
        } else if (null != this.shelfBooks && this.shelfBooks.contains(book)) {
            this.shelfBooks.remove(book);
            this.sendMainEmpty(MSG_NOTIFY_CHANGED);

            try {
                String json = GlobalApp.getDbService().getBookJson(book.getBookId());
                if (null != json && !json.isEmpty()) {
                    GlobalApp.getDbService().deleteBook(json);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns false when the service throws, which callers cannot tell apart from the book not
     * being stored.
     */
    public boolean isBookStored(String bookId) {
        boolean isStored = false;

        try {
            isStored = GlobalApp.getDbService().hasBook(bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isStored;
    }

    /**
     * Runs on the caller's thread. With a listener it notifies through handleMainMessage. Without
     * one it posts a message whose obj is Integer 514 through MessageCenter, so other receivers
     * can refresh. If the save or sync throws, neither notification is sent.
     */
    public void saveGroup(ShelfBookGroup bookGroup) {
        try {
            GlobalApp.getDbService().saveGroup(JsonUtils.toJson(bookGroup));
            ShelfCloudManager.getInstance().syncGroupBooks(bookGroup.getBooks(), bookGroup.getGroupName());
            if (null != this.listener) {
                this.sendMainEmpty(MSG_NOTIFY_CHANGED);
            } else {
                Message msg = Message.obtain();
                msg.obj = Integer.valueOf(514);
                MessageCenter.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleMainMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTIFY_CHANGED:
                if (null != this.listener) {
                    this.listener.onStateChanged(0);
                }
                break;
            case MSG_NOTIFY_LOCAL_CHANGED:
                if (null != this.listener) {
                    this.listener.onStateChanged(1);
                }
        }

    }

    /**
     * Returns false before the first asset scan, and for any folder not found under "book_data".
     */
    public boolean hasAssetFolder(String folder) {
        return null != this.assetBookFolders && this.assetBookFolders.containsKey(folder);
    }

    /**
     * Runs synchronously on the caller's thread. A null or empty groupId moves the book out of any
     * group and stores "". The covers of both the old and new group are rebuilt if they still have
     * books. An old group left empty is not removed here, but the final reloadShelf deletes it.
     */
    public void moveBookToGroup(ShelfBook book, String groupId) {
        try {
            if (book != null) {
                String fromGroupId = book.getGroupId();
                String noGroup = "";
                if (TextUtils.isEmpty(groupId)) {
                    book.setGroupId(noGroup);
                } else {
                    book.setGroupId(groupId);
                }

                GlobalApp.getDbService().saveBook(JsonUtils.toJson(book));
                if (!TextUtils.isEmpty(fromGroupId)) {
                    String groupBitmaps = GlobalApp.getDbService().getGroupJson(fromGroupId);
                    if (groupBitmaps != null && !groupBitmaps.isEmpty()) {
                        ShelfBookGroup bookGroup = JsonUtils.fromJson(groupBitmaps, ShelfBookGroup.class);
                        if (bookGroup != null && bookGroup.getDataBaseBooks() != null && !bookGroup.getDataBaseBooks().isEmpty()) {
                            ShelfCoverBitmaps.createGroupCover(bookGroup);
                        }
                    }
                }

                if (!TextUtils.isEmpty(groupId)) {
                    String destGroupJson = GlobalApp.getDbService().getGroupJson(groupId);
                    if (destGroupJson != null && !destGroupJson.isEmpty()) {
                        ShelfBookGroup bookGroup = JsonUtils.fromJson(destGroupJson, ShelfBookGroup.class);
                        if (bookGroup != null && bookGroup.getDataBaseBooks() != null && !bookGroup.getDataBaseBooks().isEmpty()) {
                            ShelfCoverBitmaps.createGroupCover(bookGroup);
                        }
                    }
                }

                this.reloadShelf(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The destination group id and name travel in the Bundle under "group" and "groupName", next
     * to the list key.
     */
    public void moveBooks(List<ShelfBook> booksToMove, String destGroup, String groupName) {
        if (booksToMove != null && !booksToMove.isEmpty()) {
            ArrayList tmp = new ArrayList(booksToMove.size());
            tmp.addAll(booksToMove);
            String listKey = "move_books_" + tmp.hashCode();
            ListCacheStore.put(listKey, tmp);
            Bundle data = new Bundle();
            data.putString("list", listKey);
            data.putString("group", destGroup);
            data.putString("groupName", groupName);
            Message msg = Message.obtain();
            msg.what = MSG_MOVE_BOOKS;
            msg.setData(data);
            this.enqueueWorker(msg);
        }

    }

    @Override
    protected void handleWorkerMessage(Message msg) {
        String listKey;
        List books;
        switch (msg.what) {
            case MSG_LOAD_SHELF:
                Log.e("测试发现","获取图书");
                // MSG_LOAD_SHELF requires msg.obj to be a Boolean, as loadShelf sets it.
                this.reloadShelf(((Boolean) msg.obj).booleanValue());
                break;
            case MSG_DELETE_BOOKS:
                if (msg.getData() != null) {
                    listKey = msg.getData().getString("list");
                    if (!TextUtils.isEmpty(listKey)) {
                        books = (List) ListCacheStore.get(listKey);
                        this.deleteBooksInBackground(books, msg.getData().getBoolean("delete_cache"));
                    }
                }
                break;
            case MSG_ADD_BOOK:
                this.addBookInBackground((ShelfBook) msg.obj); //加进书架
                break;
            case MSG_UPDATE_BOOKS:
                if (msg.getData() != null) {
                    listKey = msg.getData().getString("list");
                    if (!TextUtils.isEmpty(listKey)) {
                        books = (List) ListCacheStore.get(listKey);
                        this.updateBooksInBackground(books, Boolean.valueOf(msg.getData().getBoolean("chapterFlag")));
                    }
                }
                break;
            case MSG_MOVE_BOOKS:
                if (msg.getData() != null) {
                    listKey = msg.getData().getString("list");
                    if (!TextUtils.isEmpty(listKey)) {
                        books = (List) ListCacheStore.get(listKey);
                        this.moveBooksInBackground(books, msg.getData().getString("group"), msg.getData().getString
                                ("groupName"));
                    }
                }
                break;
            case MSG_SET_ADVERT:
                this.handleAdvert(msg.obj);
                break;
            case MSG_ADD_BOOKS:
                if (msg.getData() != null) {
                    listKey = msg.getData().getString("list");
                    if (!TextUtils.isEmpty(listKey)) {
                        books = (List) ListCacheStore.get(listKey);
                        this.insertBooks(books);
                    }
                }
                break;
            case MSG_LOAD_ASSETS:
                this.scanAssetBooks();
                break;
            case MSG_LOAD_LOCAL:
                Log.e("测试发现","获取真人");
                this.refreshLocalShelf();

        }

    }

    /**
     * The cloud sync receives the books before their group ids are changed below. Each book is
     * then saved with the new group, which is "" when destGroup is empty. After that, the covers
     * of its old and new group are rebuilt if those groups still have books. An exception stops
     * the loop: books already saved stay moved, and no reload happens.
     */
    private void moveBooksInBackground(List<ShelfBook> booksToMove, String destGroup, String groupName) {
        if (booksToMove != null && !booksToMove.isEmpty()) {
            try {
                Iterator iterator = booksToMove.iterator();

                String oldGroup;

                ShelfCloudManager.getInstance().syncGroupBooks(booksToMove, groupName);

                while (iterator.hasNext()) {
                    ShelfBook book = (ShelfBook) iterator.next();
                    oldGroup = book.getGroupId();
                    if (TextUtils.isEmpty(destGroup)) {
                        book.setGroupId("");
                    } else {
                        book.setGroupId(destGroup);
                    }
                    WebViewLog.errorObj(this, "jdoe>>>>>>>>" + book.getGroupId());

                    GlobalApp.getDbService().saveBook(JsonUtils.toJson(book));
                    if (!TextUtils.isEmpty(oldGroup)) {
                        String oldGroupJson = GlobalApp.getDbService().getGroupJson(oldGroup);
                        if (oldGroupJson != null && !oldGroupJson.isEmpty()) {
                            ShelfBookGroup group = JsonUtils.fromJson(oldGroupJson, ShelfBookGroup.class);
                            if (oldGroupJson != null && group.getDataBaseBooks() != null && !group.getDataBaseBooks()
                                    .isEmpty()) {
                                ShelfCoverBitmaps.createGroupCover(group);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(destGroup)) {
                        String destGroupJson = GlobalApp.getDbService().getGroupJson(destGroup);
                        if (destGroupJson != null && !destGroupJson.isEmpty()) {
                            ShelfBookGroup group = JsonUtils.fromJson(destGroupJson, ShelfBookGroup.class);
                            if (group.getDataBaseBooks() != null && !group.getDataBaseBooks()
                                    .isEmpty()) {
                                ShelfCoverBitmaps.createGroupCover(group);
                            }
                        }
                    }
                }

                booksToMove.clear();
                this.reloadShelf(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Books not on the shelf are skipped. needUpdateWhole false does a full save; for a grouped
     * book, the group's create time is set to the book's last read time and saved, and its cover
     * rebuilt, or the group is deleted when it has no database books. needUpdateWhole true only
     * calls updateBookChapterInfo. The list is cleared and the shelf reloaded afterwards.
     */
    private void updateBooksInBackground(List<ShelfBook> books, Boolean needUpdateWhole) {
        WebViewLog.errorObj(this, "updateBookInBackground is " + needUpdateWhole);
        if (books != null && !books.isEmpty()) {
            try {
                Iterator iterator = books.iterator();

                while (iterator.hasNext()) {
                    ShelfBook book = (ShelfBook) iterator.next();
                    if (!this.isBookInShelf(book.getBookId())) {
                        continue;
                    }

                    if (!needUpdateWhole.booleanValue()) {
                        GlobalApp.getDbService().saveBook(JsonUtils.toJson(book));
                        if (!TextUtils.isEmpty(book.getGroupId())) {
                            String groupJson = GlobalApp.getDbService().getGroupJson(book.getGroupId());
                            if (groupJson != null && !groupJson.isEmpty()) {
                                ShelfBookGroup group = JsonUtils.fromJson(groupJson, ShelfBookGroup.class);
                                if (group.getDataBaseBooks() != null && !group.getDataBaseBooks().isEmpty()) {
                                    group.setGroupCreateTime(book.getLastReadTime());
                                    GlobalApp.getDbService().saveGroup(JsonUtils.toJson(group));
                                    ShelfCoverBitmaps.createGroupCover(group);
                                    continue;
                                }

                                GlobalApp.getDbService().deleteGroup(groupJson);
                            }
                        }
                        continue;
                    }

                    GlobalApp.getDbService().updateBookChapterInfo(JsonUtils.toJson(book));
                }

                books.clear();
                this.reloadShelf(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sorts in place. Lists with fewer than two items are left alone, and exceptions are
     * swallowed. A missing last-read time counts as 0, so never-read items go last. For example,
     * items with times 300, null and 500 end up as 500, 300, null.
     */
    public void sortBooks(List<? extends IBook> books) {
        try {
            if (null != books && books.size() > 1) {
                Collections.sort(books, new Comparator<IBook>() {
                    @Override
                    public int compare(IBook book1, IBook book2) {
                        if (book1 instanceof AdvertData) {
                            return -1;
                        } else if (book2 instanceof AdvertData) {
                            return 1;
                        } else {
                            long time1 = book1.getLastReadTime() != null ? book1.getLastReadTime().longValue() : 0L;
                            long time2 = book2.getLastReadTime() != null ? book2.getLastReadTime().longValue() : 0L;
                            // A larger (more recent) time1 gives -1, equal times give 0 and a
                            // smaller time1 gives 1, so the order is descending.
                            return time1 <= time2 ? (time1 == time2 ? 0 : 1) : -1;
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only Type_IxneRen books get a ".fb" file in their directory. It is written once and never
     * overwritten if it already exists. It holds the id, name and author under keys "i", "n" and
     * "an", encrypted and written as UTF-8.
     */
    public void saveBookInfo(ShelfBook book) {
        if (BookType.Type_IxneRen.ordinal() == book.getBookType()) {
            File bookDir = new File(GlobalConstants.BOOK_DIR, book.getBookId());
            // Creates the book directory when it is missing, so the ".fb" file can be written into
            // it.
            if (!bookDir.isDirectory() || !bookDir.exists()) {
                bookDir.mkdirs();
            }

            File flagFile = new File(bookDir, ".fb");
            if (!flagFile.exists() || !flagFile.isFile()) {
                String json = null;

                try {
                    JSONObject object = new JSONObject();
                    object.put("i", book.getBookId());
                    object.put("n", book.getBookName());
                    object.put("an", book.getAuthorName());
                    json = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(json)) {
                    String encryptJson = null;
                    // readBookInfo builds the cipher with the same literal key. The two must stay
                    // identical, or files written here can no longer be decrypted.
                    if (this.cipher == null) {
                        this.cipher = new StringCipher("012345abkl@$+_|PM/.?,><");
                    }

                    encryptJson = this.cipher.encrypt(json);
                    FileOutputStream fos = null;

                    try {
                        // The stream is closed in finally, so a failed write does not leak the
                        // file handle. A partly written file still counts as existing, and the
                        // next call will not rewrite it.
                        flagFile.createNewFile();
                        fos = new FileOutputStream(flagFile);
                        fos.write(encryptJson.getBytes("utf-8"));
                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != fos) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Reverses saveBookInfo. It accepts only a file named ".fb", decrypts it and returns a
     * Type_IxneRen book. It returns null when the file is missing, has another name, cannot be
     * read or parsed, or lacks an id or name. A missing author becomes "".
     */
    public ShelfBook readBookInfo(File file) {
        if (null != file && file.exists() && file.isFile()) {
            if (!".fb".equals(file.getName())) {
                return null;
            } else {
                FileInputStream fis = null;
                String res = null;

                try {
                    fis = new FileInputStream(file);
                    // Sizes the buffer from available() and fills it with a single read. For a
                    // regular local file, available() returns the remaining length.
                    byte[] bytes = new byte[fis.available()];
                    fis.read(bytes);
                    if (this.cipher == null) {
                        this.cipher = new StringCipher("012345abkl@$+_|PM/.?,><");
                    }

                    res = this.cipher.decrypt(new String(bytes, "utf-8"));
                    WebViewLog.info(TAG, "file2Account:" + res);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != fis) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                if (!TextUtils.isEmpty(res)) {
                    try {
                        JSONObject object = new JSONObject(res);
                        // optString returns "" for a missing key, so the emptiness check below
                        // also rejects files without an id or name.
                        String bookId = object.optString("i");
                        String bookName = object.optString("n");
                        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookName)) {
                            ShelfBook book = new ShelfBook();
                            book.setCustomBookType(BookType.Type_IxneRen);
                            book.setBookName(bookName);
                            book.setBookId(bookId);
                            book.setAuthorName(object.optString("an"));
                            return book;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Compare names without the ".FBZ" suffix; for example, "Foo" matches the asset "Foo.FBZ".
     * Returns false before any scan and for unknown folders.
     */
    public boolean hasAssetBook(String folder, String assetBookName) {
        if (null != this.assetBookFolders) {
            List tmpBookNames = (List) this.assetBookFolders.get(folder);
            if (null != tmpBookNames) {
                return tmpBookNames.contains(assetBookName);
            }
        }

        return false;
    }

    /**
     * Implemented by the shelf page. handleMainMessage calls it with 0 after shelf changes and 1
     * after local-shelf changes.
     */
    public interface StateListener {
        void onStateChanged(int state);
    }
}
