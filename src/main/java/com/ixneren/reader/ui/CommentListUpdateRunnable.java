/*
 * Applies a loaded batch of comments to the comment list screen, decides from the batch size
 * whether more pages may follow, and refreshes the adapter.
 */
package com.ixneren.reader.ui;

import java.util.ArrayList;
import java.util.List;

class CommentListUpdateRunnable implements Runnable {
    final BookCommentListActivity activity;
    final List comments;

    CommentListUpdateRunnable(BookCommentListActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void run() {
        // Only a whole number of pages counts as loadable. With mPageSize 10, a batch of 20 gives
        // indexCount 2, while 15 marks the end. An empty batch also counts as loadable, and
        // mPageSize must be nonzero.
        activity.canLoadMore = comments.size() % activity.mPageSize == 0;
        if (activity.canLoadMore) {
            activity.indexCount = comments.size() / activity.mPageSize;
        }
        activity.commentBeanList = new ArrayList<>();
        activity.commentBeanList.addAll(comments);
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        activity.bookCommentNullItem.setCount(0);
        activity.bookDetailMoreItem.setCount(1);
        if (!activity.canLoadMore) {
            activity.recyclerDelegateAdapter.setFooterStatusNoMore();
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
