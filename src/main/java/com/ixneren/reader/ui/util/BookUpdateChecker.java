/*
 * Checks shelf books for new chapters on a worker thread and writes the results back to the
 * bookshelf. startUpdate posts a message, and the worker copies the eligible books into
 * shelfBooks. checkNextBatch and requestUpdates then call each other, sending up to ten books per
 * server request, until the list is empty or the network is gone. finishUpdate stops the thread,
 * discards the singleton and broadcasts message 1056. The checking flag stops a second start from
 * posting while a pass runs.
 */
package com.ixneren.reader.ui.util;

import android.os.Message;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.common.BaseHandlerThread;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.BookUpdateBean;
import com.ixneren.readerapi.entity.BookUpdateInfo;
import com.ixneren.readerapi.network.request.ReaderApiClient;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class BookUpdateChecker extends BaseHandlerThread {
    private static BookUpdateChecker instance;
    private static final int MSG_CHECK_UPDATE = 100;
    private List<ShelfBook> shelfBooks = null;
    private boolean checking = false;

    /**
     * Creates the checker lazily. After finishUpdate clears instance, the next call builds a new
     * checker rather than reusing the one whose thread has quit.
     */
    public static synchronized BookUpdateChecker ensureStarted() {
        if (instance == null) {
            instance = new BookUpdateChecker();
        }
        return instance;
    }

    private BookUpdateChecker() {
        super(false);
        shelfBooks = new ArrayList<>();
    }

    private void finishUpdate() {
        checking = false;
        quitThread();
        shelfBooks.clear();
        instance = null;
        Message message = Message.obtain();
        message.what = 1056;
        MessageCenter.broadcast(message);
    }

    /**
     * Takes the next batch off the front of shelfBooks. For example, 23 eligible books go out as
     * 10, 10 and 3, and the call after that finds the list empty and finishes. If the network is
     * gone, the books still waiting are dropped and the pass ends.
     */
    private void checkNextBatch() {
        if (shelfBooks == null || shelfBooks.isEmpty()) {
            finishUpdate();
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            List<ShelfBook> checkBooks = new ArrayList<>();
            if (shelfBooks != null && !shelfBooks.isEmpty() && shelfBooks.size() >= 10) {
                checkBooks.addAll(shelfBooks.subList(0, 10));
                // removeAll drops every element equal to a batch member, so a duplicate further
                // down the list leaves along with it.
                shelfBooks.removeAll(checkBooks);
            } else {
                checkBooks.addAll(shelfBooks);
                shelfBooks.clear();
            }
            requestUpdates(checkBooks);
        } else {
            finishUpdate();
        }
    }

    @Override
    protected void handleWorkerMessage(Message msg) {
        // Runs on the worker thread. Without network the flag is reset, but the thread is left
        // running and the instance is kept.
        if (msg.what == MSG_CHECK_UPDATE) {
            if (NetworkUtils.isNetworkAvailable()) {
                checking = true;
                List<ShelfBook> shelfBooks = BookshelfManager.getInstance().getAllShelfBooks();
                if (shelfBooks == null || shelfBooks.isEmpty()) {
                    finishUpdate();
                    return;
                }
                this.shelfBooks.clear();
                ShelfBook shelfBook;
                for (int i = 0; i < shelfBooks.size(); i++) {
                    shelfBook = shelfBooks.get(i);
                    // Only books of type Type_IxneRen outside the "freebook_recommend" group
                    // are checked.
                    if (shelfBook.getBookType() == IBook.BookType.Type_IxneRen.ordinal()) {
                        if (!"freebook_recommend".equals(shelfBook.getGroupId())) {
                            this.shelfBooks.add(shelfBook);
                        }
                    }
                }
                shelfBooks.clear();
                checkNextBatch();
            } else {
                checking = false;
            }
        }
    }

    public void startUpdate() {
        // Guards against a second pass while one is queued or running. The flag is cleared only in
        // finishUpdate or when the worker finds no network.
        if (checking) return;
        checking = true;
        sendWorkerEmpty(MSG_CHECK_UPDATE);
    }

    /**
     * Sends one batch synchronously on the worker thread. A null response or a non-zero code skips
     * the writes but still moves on. The closing checkNextBatch call comes back here, so each
     * batch adds a level to the call stack until the list runs out.
     */
    private void requestUpdates(List<ShelfBook> batchBooks) {
        BookUpdateBean updateRespBean = ReaderApiClient.checkBookUpdates(batchBooks);
        if (updateRespBean != null && updateRespBean.getCode() == 0) {
            List<BookUpdateInfo> need = updateRespBean.getData();
            if (need != null && !need.isEmpty()) {
                List<ShelfBook> toUpdate = new ArrayList<>();
                for (BookUpdateInfo newBook : need) {
                    ShelfBook shelfBook = BookshelfManager.getInstance().getShelfBook(newBook.getBookId());
                    if (shelfBook != null) {
                        shelfBook.setFirstChapter(newBook.getFirstChapter());
                        shelfBook.setLastChapter(newBook.getLastChapter());
                        // 后台检查更新，有缓存的情况下，新增与旧的累加，即增量的情况下累积到总量
                        shelfBook.setUpdateCount(newBook.getCount() + shelfBook.getUpdateCount());
                        shelfBook.setStatus(newBook.getStatus());
                        shelfBook.setBuyout(newBook.getBuyout());
                        shelfBook.setOffStatus(newBook.getReadFlag());
                        // The test uses the running total, so a book already flagged stays red
                        // even when this batch reported zero new chapters.
                        if (shelfBook.getUpdateCount() > 0)
                            shelfBook.setIsRed(1);
                        toUpdate.add(shelfBook);
                    }
                }
                if (!toUpdate.isEmpty()) {
                    BookshelfManager.getInstance().updateBooks(toUpdate, true);
                }
                need.clear();
            }
            updateRespBean.setData(null);
        }
        checkNextBatch();
    }
}
