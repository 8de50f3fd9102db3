/*
 * Shows a dialog that adds a shelf book and tracks its chapter download. newInstance packs the
 * book into the arguments, and initFromArguments reads it back, binds the views, registers a
 * main-thread handler with MessageCenter and calls startDownload. startDownload hands the book to
 * DownloadLauncher when the network is up, or switches the dialog to its error look. Progress,
 * finish and failure messages reach DownloadHandler, which filters them by book id and drives
 * updateProgress or showDownloadError. downloadFailed is shared with DownloadClickListener, which
 * either retries or dismisses the dialog and opens the book.
 */
package com.ixneren.reader.book;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.ads.view.AdvtisementDownloadBookView;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.LoadingView;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.content.DownloadState;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.lang.ref.SoftReference;

public class DownloadBookDialog extends BaseDialog {

    private static final String KEY_BOOK = "book";
    /**
     * Package-private so DownloadClickListener can pass it to the reader; in this class it is set
     * only from the arguments.
     */
    ShelfBook book;
    private TextView titleView;
    private TextView downloadButton;
    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * True after showDownloadError and until the next updateProgress call; DownloadClickListener
     * reads it to choose between retrying and opening the book.
     */
    boolean downloadFailed;
    private DownloadHandler handler;

    /**
     * When offline, nothing is queued and the dialog shows the failure state at once, so the
     * button becomes a retry.
     */
    final void startDownload() {
        if (NetworkUtils.isNetworkAvailable()) {
            DownloadLauncher.downloadInBackground(book);
        } else {
            showDownloadError();
        }
    }

    /**
     * Switches the title, icon, bar and percent colour to the error resources; the percent value
     * and bar progress keep whatever they last showed.
     */
    private void showDownloadError() {
        titleView.setText(R.string.txt_book_download_fail);
        titleView.setTextColor(getActivity().getResources().getColor(R.color.color_error));
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_error);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);

        downloadButton.setText(R.string.txt_redownload);
        progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.prg_download_err));
        progressText.setTextColor(getActivity().getResources().getColor(R.color.color_error));
        downloadFailed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // handler stays null when initFromArguments dismissed early. Unregistering it and clearing
        // its queue stops later messages from touching views that are gone.
        if (handler != null) {
            MessageCenter.unregisterHandler(handler);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgress(int progress) {
        // Messages can arrive after the dialog is detached; without an activity the resource
        // lookups below would throw.
        if (getActivity() == null) return;
        // 100 always gets the success look. Below 100, the normal look and the start-read label
        // come back only when the last state was a failure, so repeated progress ticks just update
        // the numbers.
        if (progress == 100) {
            titleView.setText(R.string.txt_book_downloaded);
            titleView.setTextColor(getActivity().getResources().getColor(R.color.orange_font));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_succ);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(drawable, null, null, null);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.prg_download_succ));
            progressText.setText(progress + "%");
            progressText.setTextColor(getActivity().getResources().getColor(R.color.orange_font));
        } else if (downloadFailed) {
            titleView.setText(R.string.txt_book_add_and_downloading);
            titleView.setTextColor(getActivity().getResources().getColor(R.color.orange_font));
            titleView.setCompoundDrawables(null, null, null, null);
            downloadButton.setText(R.string.txt_start_read);
            progressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.prg_download_nor));
            progressText.setTextColor(getActivity().getResources().getColor(R.color.orange_font));
        }
        // Any progress report, even 0, means the download is running again, so the click listener
        // stops treating the button as a retry.
        downloadFailed = false;
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    public static DownloadBookDialog newInstance(ShelfBook book) {
        DownloadBookDialog dialog = new DownloadBookDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BOOK, book);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initFromArguments(Bundle bundle) {
        // A missing book or an empty id closes the dialog without registering the handler or
        // starting a download.
        book = (ShelfBook) bundle.getSerializable(KEY_BOOK);
        if (book == null || TextUtils.isEmpty(book.getBookId()))
            dismiss();
        else {
            AdvtisementDownloadBookView advtisementView = (AdvtisementDownloadBookView) findView(R.id.dlg_download_book_adv_view);
            // Only activities that implement LoadingView pass a page id to the ad view.
            if (getActivity() instanceof LoadingView) {
                advtisementView.setPageId(((LoadingView) getActivity()).getPageId());
            }
            titleView = (TextView) findView(R.id.dlg_download_book_title_view);
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setText(R.string.txt_book_add_and_downloading);
            progressText = (TextView) findView(R.id.dlg_download_book_prg_tv);
            progressText.setText("0%");
            progressBar = (ProgressBar) findView(R.id.dlg_download_book_prg_view);
            // Max 100 matches the percent values that DownloadHandler computes.
            progressBar.setMax(100);
            downloadButton = (TextView) findView(R.id.dlg_download_book_btn);
            downloadButton.setOnClickListener(new DownloadClickListener(this));
            // Registered before startDownload so that messages sent once the download begins reach
            // this dialog.
            handler = new DownloadHandler(this);
            MessageCenter.registerHandler(handler);
            startDownload();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_download_book_layout;
    }

    private static class DownloadHandler extends Handler {
        /**
         * Soft reference, so a queued message does not keep a closed dialog reachable; a cleared
         * reference drops the message.
         */
        private SoftReference<DownloadBookDialog> dialogRef;

        public DownloadHandler(DownloadBookDialog dialog) {
            super(Looper.getMainLooper());
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadBookDialog dialog = dialogRef == null ? null : dialogRef.get();
            // Also skips messages while the activity is finishing, when its views may already be
            // torn down.
            if (dialog == null || dialog.getActivity() == null || dialog.getActivity().isFinishing())
                return;
            try {
                switch (msg.what) {
                    // download progress changed
                    case 516:
                        // String.equals is false for a non-string obj or another book's id, so
                        // those messages are ignored.
                        if (dialog.book.getBookId().equals(msg.obj)) {
                            DownloadState downloadState = FrameActivity.fetchDownloadState(dialog.book.getBookId());
                            if (downloadState != null) {
                                // Integer percent: 37 of 148 units gives 3700 / 148 = 25. A zero
                                // max throws ArithmeticException, which the catch below absorbs.
                                dialog.updateProgress(downloadState.getProcess() * 100 / downloadState.getMax());
                            }
                        }
                        break;
                    // download finished
                    case 517:
                        if (dialog.book.getBookId().equals(msg.obj)) {
                            dialog.updateProgress(100);
                        }
                        break;
                    // download failed, obj holds the book id first
                    case 521:
                        // An obj that is not a String array throws ClassCastException, which the
                        // catch below swallows.
                        String bookId = ((String[]) msg.obj)[0];
                        if (dialog.book.getBookId().equals(bookId)) {
                            dialog.showDownloadError();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
