/*
 * Handles a tap on the publish-comment control of the book comment list. A signed-out user gets a
 * login-prompt toast, an account without a bound mobile number gets the bind dialog, and any other
 * account opens the publish screen for this book. Every tap is then reported to the analytics
 * helper.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentPublishClickListener implements View.OnClickListener {
    final BookCommentListActivity activity;

    CommentPublishClickListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Used as the source page by both the bind dialog and the publish screen; for example,
        // book id 42 gives book_42.
        String sourcePage = "book_" + activity.mBookId;
        AccountData accountData = GlobalApp.getInstance().getAccountData();
        if (accountData == null) {
            ToastUtil.showToast("请先登录！");
        }else if(!accountData.isBind()){
            BindMobileNumber.newInstance(sourcePage,"5001","1-1","书评").show(activity);
        }else{
            activity.startActivity(BookCommentPublishActivity.createIntent(activity, activity.mBookId, Integer.parseInt("1"), CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value, CommentConstants.FUN_TYPE.DETAIL_TYPE.value, sourcePage,"","","",activity.booName, activity.bookAuthor, "comment", 0));
        }

        // Runs after every branch, so taps that stop at the toast or the bind dialog are tracked
        // too.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
