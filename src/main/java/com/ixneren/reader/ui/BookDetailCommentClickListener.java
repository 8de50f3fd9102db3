/*
 * Handles the write-a-review tap in the book detail comment section. It logs the click, requires a
 * logged-in account that is bound to a phone number, and then opens the review publishing screen
 * for the book. Before launching, it sets the activity's topic id and flags that the activity
 * reads later. Every exit path records the click with the analytics helper.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.dialog.BindMobileNumber;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class BookDetailCommentClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.CommentHolder holder;

    BookDetailCommentClickListener(BookDetailActivity.BookDetailAdapter.CommentHolder holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        StatisticsManager.getInstance().logBookEvent(holder.adapter.activity.mBookId, "5044", "1-1");

        AccountData userData = GlobalApp.getInstance().getAccountData();
        // With no account, only a toast appears, and the click is still tracked before returning.
        if (userData == null) {
            ToastUtil.showToast("请先登录！");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // A logged-in but unbound account gets the bind-phone dialog, labelled with this book id
        // and page, instead of the publish screen.
        if (!userData.isBind()) {
            BindMobileNumber.newInstance(holder.adapter.activity.mBookId, "5001", "1-1", "图书详情").show(holder.adapter.activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Needs a context, a non-empty book id and loaded book details; otherwise no page opens,
        // but the transition override and click tracking below still run.
        if (holder.adapter.activity.mContext != null && !TextUtils.isEmpty(holder.adapter.activity.mBookId)
                && holder.adapter.activity.mBook != null) {
            // Checks the previous topic id before it is overwritten; a book_ prefix marks the
            // comment as book-level, otherwise the earlier type is kept.
            if (holder.adapter.activity.mTopicId.startsWith("book_")) {
                holder.adapter.activity.mIsBookOrChapterComment = CommentConstants.COMMENT_TYPE.BOOK_TYPE.value;
            }
            //以book_作为前缀。和章节评论做区分
            holder.adapter.activity.mTopicId = "book_" + holder.adapter.activity.mBookId;

            // The review path sets mNeedGetComments false, while the comment-entry click sets it
            // true before opening the full list.
            holder.adapter.activity.mNeedGetComments = false;
            // 点击进入发布书评，不能移除监听
            holder.adapter.activity.isNeedRemoveListener = false;
            // SensorsTracker
            SensorsTracker.getInstance().track("details_click", view.getId() + "", holder.commentText.getText().toString(), new String[]{holder.adapter.activity.mBookId, holder.adapter.activity.mBook.getName(), holder.adapter.activity.mBook.getAuthor()});
            //打开发布书评页面
            holder.adapter.activity.startActivity(BookCommentPublishActivity.createIntent(holder.adapter.activity,
                    holder.adapter.activity.mBook.getBookId(), Integer.parseInt("1"),
                    CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value,
                    CommentConstants.FUN_TYPE.DETAIL_TYPE.value, holder.adapter.activity.mTopicId,
                    holder.adapter.activity.sContext, holder.adapter.activity.sItemSetID, holder.adapter.activity.sSenceId, holder.adapter.activity.mBook.getName(),
                    holder.adapter.activity.mBook.getAuthor(), "book_details_page", 0));
        }

        // Runs even when the publish screen was not opened, and uses the same animation for both
        // enter and exit.
        if (holder.adapter.activity.mContext instanceof Activity) {
            //跳转动画
            ((Activity) holder.adapter.activity.mContext).overridePendingTransition(R.anim.anim_myself, R.anim.anim_myself);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
