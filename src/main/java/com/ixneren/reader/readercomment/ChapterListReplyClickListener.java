/*
 * Handles a tap on the write-comment button of the chapter list dialog. It logs the tap and checks
 * for a network, a login and a bound phone number, in that order. It then opens a reply dialog for
 * a new comment on the dialog's topicId. Every exit path calls trackViewOnClick once.
 */
package com.ixneren.reader.readercomment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class ChapterListReplyClickListener implements View.OnClickListener {
    final ChapterListCommentDialog dialog;

    ChapterListReplyClickListener(ChapterListCommentDialog cChapterListCommentDialog) {
        this.dialog = cChapterListCommentDialog;
    }

    @Override 
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The event is logged before any check, so blocked taps are counted as well.
        StatisticsManager.getInstance().logEvent("2019", "1-5");
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.txt_network_exception);
            // Early returns must also call trackViewOnClick, as the last line does, so each tap is
            // tracked exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            // The toast text asks the user to log in first.
            ToastUtil.showText("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!accountData.isBind()) {
            // An account with no bound phone gets the bind dialog. The cast requires
            // dialog.context to be an Activity.
            BindMobileNumber.newInstance(this.dialog.bookId, "2019", "1-5", "章节评论").show((Activity) this.dialog.context);
        } else {
            // Empty reply-comment arguments make this a new comment on the topic rather than a
            // reply to a comment.
            ReaderCommentReplyDialog readerCommentReplyDialog = new ReaderCommentReplyDialog(this.dialog.context, 1, this.dialog.commentType, this.dialog.topicId, "", "", new ChapterListReplyCallback(this));
            readerCommentReplyDialog.setBookAuthor(this.dialog.bookAuthor);
            readerCommentReplyDialog.setBookName(this.dialog.bookName);
            // paraIndex is kept as a string here. It is parsed only when it is not empty, and it
            // must then hold a whole number, or parseInt throws.
            if (!TextUtils.isEmpty(this.dialog.paraIndex)) {
                readerCommentReplyDialog.setParaIndex(Integer.parseInt(this.dialog.paraIndex));
            }
            readerCommentReplyDialog.setBookID(this.dialog.bookId);
            readerCommentReplyDialog.setChapterID(this.dialog.chapterId);
            readerCommentReplyDialog.setChapterTotalCount(this.dialog.commentCount);
            // The input is primed with the dialog's own hint text.
            readerCommentReplyDialog.setEditText(this.dialog.inputHint);
            readerCommentReplyDialog.showDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
