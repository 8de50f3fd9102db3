/*
 * Opens the full book comment list from the detail page after logging the entry click and raising
 * the activity's comment-refetch flag. The intent always carries the book id. Comment count, name,
 * author, grade and cover are added only once book details are loaded.
 */
package com.ixneren.reader.ui;

import android.content.Intent;
import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookDetailCommentEntryClickListener implements View.OnClickListener {
    final BookDetailActivity.BookCommentAdapterHost holder;
    final BookDetailActivity activity;

    BookDetailCommentEntryClickListener(BookDetailActivity.BookCommentAdapterHost holder, BookDetailActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        StatisticsManager.getInstance().logBookEvent(holder.activity.mBookId, "5044", "1-2");

        //跳转书评列表页面
        holder.activity.mNeedGetComments = true;
        Intent intent = new Intent(holder.activity, BookCommentListActivity.class);
        intent.putExtra("bookId", holder.activity.mBookId);
        // When mBook is null, the list screen receives only bookId, and the other extras are
        // absent rather than null.
        if (holder.activity.mBook != null) {
            intent.putExtra("commentCount", holder.activity.mCommentCount);
            intent.putExtra("bookName", holder.activity.mBook.getName());
            intent.putExtra("author", holder.activity.mBook.getAuthor());
            intent.putExtra("grade", holder.activity.mBook.getGrade());
            intent.putExtra("bookCover", holder.activity.mBook.getCover());
        }
        holder.activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
