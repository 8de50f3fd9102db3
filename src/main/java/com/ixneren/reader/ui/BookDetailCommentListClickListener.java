/*
 * Opens the book comment list from the detail page, passing the book id and, once details are
 * loaded, the count, name, author, grade and cover. Unlike the comment-entry listener, it logs no
 * book event and leaves the activity's comment-refetch flag unchanged.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookDetailCommentListClickListener implements View.OnClickListener {
    final BookDetailActivity.BookCommentAdapterHost holder;

    BookDetailCommentListClickListener(BookDetailActivity.BookCommentAdapterHost holder) {
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        //跳转书评列表页面
        Intent intent = new Intent(holder.activity, BookCommentListActivity.class);
        intent.putExtra("bookId", holder.activity.mBookId);
        // Without loaded details, only bookId is sent and the remaining extras are skipped.
        if (holder.activity.mBook != null) {
            intent.putExtra("commentCount", holder.activity.mCommentCount);
            intent.putExtra("bookName", holder.activity.mBook.getName());
            intent.putExtra("author", holder.activity.mBook.getAuthor());
            intent.putExtra("grade", holder.activity.mBook.getGrade());
            intent.putExtra("bookCover", holder.activity.mBook.getCover());
        }
        holder.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
