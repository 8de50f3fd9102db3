/*
 * Applies a fetched comment list to the detail screen: it replaces the stored list, refreshes the
 * list item and footer, and then notifies the adapter.
 */
package com.ixneren.reader.ui;

import java.util.List;

class BookCommentDetailDataRunnable implements Runnable {
    final BookCommentDetailActivity activity;
    final List comments;

    BookCommentDetailDataRunnable(BookCommentDetailActivity activity, List list) {
        this.activity = activity;
        comments = list;
    }

    @Override
    public void run() {
        // An exact multiple of the page size means more may exist: 20 comments with page size 10
        // give canLoadMore true and indexCount 2, while 25 give false and show the no-more footer;
        // an empty list also yields true with indexCount 0.
        activity.canLoadMore = comments.size() % activity.mPageSize == 0;
        if (activity.canLoadMore) {
            activity.indexCount = comments.size() / activity.mPageSize;
        }

        activity.commentBeanList.clear();
        activity.commentBeanList.addAll(comments);
        activity.bookCommentListItem.setEmptyData(false);
        activity.bookCommentListItem.setData(activity.commentBeanList);
        activity.bookCommentDetailEmptyItem.setCount(0);
        if (!activity.canLoadMore) {
            activity.bookCommentFooterItem.showNoMore();
        }
        activity.recyclerDelegateAdapter.notifyDataSetChanged();
    }
}
