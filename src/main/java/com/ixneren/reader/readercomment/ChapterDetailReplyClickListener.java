/*
 * Handles a tap on the reply button of the detail dialog. It logs the tap, then checks in turn for
 * a network, a logged-in account and a bound phone number. Once all checks pass, it opens a reply
 * dialog aimed at the dialog's replyTarget comment. Every exit path ends with trackViewOnClick.
 */
package com.ixneren.reader.readercomment;

import android.app.Activity;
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

class ChapterDetailReplyClickListener implements View.OnClickListener {
    final ChapterDetailCommentDialog dialog;

    ChapterDetailReplyClickListener(ChapterDetailCommentDialog chapterDetailCommentDialog) {
        this.dialog = chapterDetailCommentDialog;
    }

    @Override 
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The event is logged before any check, so taps that are blocked are counted too.
        StatisticsManager.getInstance().logEvent("2019", "1-5");
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(R.string.txt_network_exception);
            // Each early return must call trackViewOnClick as well, matching the last line, so
            // every tap is tracked exactly once.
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
            // An account with no bound phone gets the bind dialog instead of the reply box.
            // dialog.context is cast to Activity, so the dialog must be built with an Activity
            // context.
            BindMobileNumber.newInstance(this.dialog.bookId, "2019", "1-5", "章节评论").show((Activity) this.dialog.context);
        } else {
            String str = this.dialog.replyTarget.getTopicId();
            // Passes the target comment's topic and its commentId as a string, so the post replies
            // to that comment. The callback updates this dialog when the post succeeds.
            ReaderCommentReplyDialog readerCommentReplyDialog = new ReaderCommentReplyDialog(this.dialog.context, 1, this.dialog.commentType, str, String.valueOf(this.dialog.replyTarget.getCommentId()), "", new ChapterDetailReplyCallback(this));
            readerCommentReplyDialog.setBookAuthor(this.dialog.bookAuthor);
            readerCommentReplyDialog.setBookName(this.dialog.bookName);
            readerCommentReplyDialog.setParaIndex(this.dialog.paraIndex);
            readerCommentReplyDialog.setBookID(this.dialog.bookId);
            readerCommentReplyDialog.setChapterID(this.dialog.chapterId);
            // Primes the input with a reply prefix followed by the target user's nickname.
            readerCommentReplyDialog.setEditText("回复  " + this.dialog.replyTarget.getUser().getNickName());
            readerCommentReplyDialog.showDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
