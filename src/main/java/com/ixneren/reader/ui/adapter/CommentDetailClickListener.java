/*
 * Opens the comment detail screen for one comment from the user-center list, after logging the
 * button click against the adapter's isMySelf flag. Book id and name go in as extras and fall back
 * to empty strings when the row has no book data. The comment object itself travels under the
 * commentId key, together with its user under commentUser.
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

class CommentDetailClickListener implements View.OnClickListener {
    final CommentBooksBean commentBooks;
    final CommentBean comment;
    final UserCenterCommentAdapter adapter;

    CommentDetailClickListener(UserCenterCommentAdapter adapter, CommentBooksBean commentBooks, CommentBean comment) {
        this.adapter = adapter;
        this.commentBooks = commentBooks;
        this.comment = comment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsTracker.getInstance().trackSelfButton("center_page_button_click", adapter.isMySelf, "评论");
        Intent intent = new Intent(adapter.context, BookCommentDetailActivity.class);
        intent.putExtra("bookID", commentBooks != null ? commentBooks.getBookId() : "");
        intent.putExtra("bookName", commentBooks != null ? commentBooks.getBookName() : "");
        intent.putExtra("commentId", comment);
        // comment must be non-null: unlike commentBooks, it is dereferenced here without a check.
        intent.putExtra("commentUser", comment.getUser());
        adapter.context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
