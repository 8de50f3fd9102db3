package com.ixneren.reader.book;

import android.app.Activity;
import android.text.TextUtils;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.xiadu.book.R;

/**
 * Entry point for downloading a book, either silently in the background or through
 * DownloadBookDialog.
 */
public class DownloadLauncher {
    public static void start(Activity activity, ShelfBook book) {
        // Only books with an id and of type Type_IxneRen are handled. Anything else returns
        // with no feedback.
        if (book == null || TextUtils.isEmpty(book.getBookId())
                || book.getBookType() != IBook.BookType.Type_IxneRen.ordinal())
            return;
        // Offline, only a toast is shown and no dialog is opened.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.txt_network_exception);
            return;
        }
        openOrShowDialog(activity, book);
    }

    private static void openOrShowDialog(Activity activity, ShelfBook book) {
        if (activity == null || activity.isFinishing())
            return;
        // Inside the reader, the download runs without a dialog.
        if (activity instanceof ReaderActivity) {
            downloadInBackground(book);
        } else {
            DownloadBookDialog dialog = DownloadBookDialog.newInstance(book);
            dialog.show(activity);
        }
    }

    static void downloadInBackground(ShelfBook book) {
        // All background downloads share the one manager and its worker thread, which the frame
        // stops on exit.
        ShelfSyncManager.getInstance().syncBook(book);
    }
}
