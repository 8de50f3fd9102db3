/*
 * Puts one book on the shelf and then starts its chapter download, off the main thread. syncBook
 * replaces any previous worker with a new HandlerThread, builds a SyncHandler bound to that book
 * and posts MSG_SYNC_BOOK. That message reads the book's stored record from the database service,
 * adds or refreshes the book on the shelf, reloads the shelf and queues MSG_START_SERVICE.
 * MSG_START_SERVICE then starts ChapterDownloadManager with the book's id and name. stopWorker
 * ends the current thread.
 */
package com.ixneren.reader.book;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.content.ChapterDownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShelfSyncManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ShelfSyncManager instance;
    private static final int MSG_SYNC_BOOK = 0x100;
    public static final int MSG_START_SERVICE = 0x200;
    /**
     * Replaced on each syncBook call; MSG_SYNC_BOOK posts its follow-up message through this
     * field.
     */
    private SyncHandler syncHandler;
    private HandlerThread workerThread;

    public void stopWorker() {
        if (workerThread != null)
            workerThread.quit();
        workerThread = null;
    }

    public static ShelfSyncManager getInstance() {
        if (instance == null)
            instance = new ShelfSyncManager();
        return instance;
    }

    /**
     * Each instance holds the single book it was created for, and syncBook creates a new one for
     * every call.
     */
    private class SyncHandler extends Handler {

        private WeakReference<ShelfSyncManager> ownerRef;
        private ShelfBook book;

        public SyncHandler(Looper looper, ShelfBook book, ShelfSyncManager owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
            this.book = book;
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null || ownerRef.get() == null)
                return;
            switch (msg.what) {
                case MSG_SYNC_BOOK:
                    if (book != null) {
                        BookshelfManager bookshelfManager = BookshelfManager.getInstance();
                        try {
                            // A null or empty record means the book has no stored entry yet.
                            String json = GlobalApp.getDbService().getShelfBookJson(book.getBookId());
                            ShelfBook shelfBook = null;
                            if (json != null && !json.isEmpty()) {
                                shelfBook = JsonUtils.fromJson(json, ShelfBook.class);
                            }
                            // For a new book, the current time is stamped and the group id is set
                            // to empty before the book is added.
                            if (shelfBook == null) {
                                book.setLastReadTime(System.currentTimeMillis());
                                book.setGroupId("");
                                bookshelfManager.addBook(book);
                            } else if (GlobalApp.getDbService().isBookInShelf(shelfBook.getBookId())) {
                                List<ShelfBook> shelfBooks = new ArrayList<>();
                                shelfBook.setLastReadTime(System.currentTimeMillis());
                                shelfBooks.add(shelfBook);
                                bookshelfManager.moveBooks(shelfBooks, "", "");
                                ShelfCoverBitmaps.removeCached(shelfBook.getGroupId());
                            }
                            // Runs whether or not the shelf was changed; a RemoteException skips
                            // both the reload and the service start.
                            bookshelfManager.loadShelf(false);
                            Message message = Message.obtain();
                            message.what = MSG_START_SERVICE;
                            syncHandler.sendMessage(message);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_START_SERVICE:
                    ContextWrapper context = (ContextWrapper) GlobalApp.getAppContext();
                    Intent intent = new Intent(context, ChapterDownloadManager.class);
                    // These extras come from the book passed to syncBook, not from the stored copy
                    // read above.
                    intent.putExtra("download_task_command", 3127);
                    intent.putExtra("bookId", book.getBookId());
                    intent.putExtra("bookName", book.getBookName());
                    context.startService(intent);
                    break;
            }
        }
    }

    public void syncBook(ShelfBook book) {
        // Quitting the old thread drops its queued messages, so an earlier sync that has not
        // started yet never runs.
        if (workerThread != null && workerThread.isAlive())
            workerThread.quit();
        workerThread = null;
        workerThread = new HandlerThread("sync_js_download_data_work", 1);
        workerThread.start();
        syncHandler = new SyncHandler(workerThread.getLooper(), book, this);
        Message message = Message.obtain();
        message.what = MSG_SYNC_BOOK;
        syncHandler.sendMessage(message);
    }
}
