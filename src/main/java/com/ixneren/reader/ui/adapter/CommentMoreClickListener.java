/*
 * Handles the "more" action on a comment row. It logs the click with its own button label, then
 * opens the comment detail screen with the same extras the comment-body tap uses. Book id and name
 * fall back to empty strings without book data, and the whole comment object is passed under the
 * commentId key.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.BookCommentDetailActivity;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 更多操作点击
 */
class CommentMoreClickListener implements View.OnClickListener {
    final CommentBooksBean commentBooks;
    final CommentBean comment;
    final UserCenterCommentAdapter adapter;

    CommentMoreClickListener(UserCenterCommentAdapter adapter, CommentBooksBean commentBooks, CommentBean comment) {
        this.adapter = adapter;
        this.commentBooks = commentBooks;
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsTracker.getInstance().trackSelfButton("center_page_button_click", adapter.isMySelf, "更多");
        Intent intent = new Intent(adapter.context, BookCommentDetailActivity.class);
        intent.putExtra("bookID", commentBooks != null ? commentBooks.getBookId() : "");
        intent.putExtra("bookName", commentBooks != null ? commentBooks.getBookName() : "");
        intent.putExtra("commentId", comment);
        // comment must be non-null: unlike commentBooks, it is dereferenced without a check.
        intent.putExtra("commentUser", comment.getUser());
        adapter.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
