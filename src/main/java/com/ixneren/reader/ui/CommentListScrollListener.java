package com.ixneren.reader.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Loads the next page of book comments when the list stops at its last row. */
class CommentListScrollListener extends RecyclerView.OnScrollListener {
    final BookCommentListActivity activity;

    CommentListScrollListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !activity.canLoadMore) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager && recyclerView.getAdapter() != null
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
            activity.loadMoreData(activity.indexCount * activity.mPageSize);
        }
    }
}
