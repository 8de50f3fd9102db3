/*
 * Handles the add-to-shelf dialog shown by PlayerActivity, reading and writing the activity's
 * shelfBook, bookDetail and bookId fields directly. onAdd builds a shelf entry from bookDetail
 * when none exists yet. It then moves or adds that entry through BookshelfManager and broadcasts
 * the outcome through MessageCenter. Both dialog actions end by finishing the activity.
 */
package com.ixneren.player;

import android.os.Message;
import android.os.RemoteException;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.dialog.ReadAddBookDialog;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.MessageCenter;
import com.common.libraries.log.WebViewLog;

class AddBookListener implements ReadAddBookDialog.OnAddBookListener {

    final PlayerActivity activity;

    AddBookListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdd() {
        // 添加到书架
        if (activity.shelfBook == null && activity.bookDetail != null) {
            // -1 marks a failed parse: a non-numeric or null id from bookDetail leaves it at -1,
            // so no ShelfBook is built.
            long lBookId = -1;
            try {
                lBookId = Long.parseLong(activity.bookDetail.getBookId());
            } catch (NumberFormatException e) {
                WebViewLog.error(PlayerActivity.TAG, "format book id error:" + e);
            } catch (NullPointerException e) {
                WebViewLog.error(PlayerActivity.TAG, "format book id error:" + e);
            }
            if (lBookId != -1) {
                activity.shelfBook = new ShelfBook(lBookId);
                activity.shelfBook.setAuthorName(activity.bookDetail.getAuthor());
                activity.shelfBook.setBookName(activity.bookDetail.getName());
                activity.shelfBook.setBookImgUrl(activity.bookDetail.getCover());
                activity.shelfBook.setBookType(IBook.BookType.Type_IxneRen.ordinal());
                activity.shelfBook.setBookId(activity.bookDetail.getBookId());
            }
        }
        if (activity.shelfBook != null) {
            activity.shelfBook.setLastReadTime(System.currentTimeMillis());
            activity.shelfBook.setCustomBookType(IBook.BookType.Type_IxneRen);
            boolean isOnShelf = false;
            try {
                // A RemoteException from the database service leaves isOnShelf false, so the book
                // goes down the add path.
                isOnShelf = GlobalApp.getDbService().isOnShelf(activity.bookId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (isOnShelf) {
                // A book already on the shelf is moved with an empty group name instead of being
                // added a second time.
                BookshelfManager.getInstance().moveBookToGroup(activity.shelfBook,"");
            } else {
                BookshelfManager.getInstance().addBookToShelf(activity.shelfBook,"player");
            }
            ToastUtil.show("《" + activity.bookDetail.getName() + "》已加入书架");
            Message msg = new Message();
            msg.what = 519;
            // arg1 is 1 when the book was already on the shelf and 0 when it was newly added.
            msg.arg1 = isOnShelf ? 1 : 0;
            MessageCenter.sendMessage(msg);
        }
        // Runs whether or not a book was saved, so pressing add always closes the player.
        activity.finish();
    }

    @Override
    public void cancel() {
        activity.finish();
    }
}
