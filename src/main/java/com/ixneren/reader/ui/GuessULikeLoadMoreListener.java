/*
 * Drives paging and exposure reporting for the list. Reaching the end requests the next page, and
 * shown books are reported each time scrolling stops and once on the first scroll.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.adapter.EndlessScrollListener;

class GuessULikeLoadMoreListener extends EndlessScrollListener {
    final GuessULikeActivity activity;

    GuessULikeLoadMoreListener(GuessULikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Increments the shared page before requesting, so the callback carries the new number,
        // for example 2 after the first page has loaded.
        activity.page++;
        activity.loadMoreWrapper.setLoadState(1);
        GuessULikeActivity.requestPage(activity, activity.requestId, activity.page);
    }

    @Override
    public void dispatchScrollState(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GuessULikeActivity.reportShownBooks(activity, recyclerView);
        }
    }

    @Override
    public void dispatchScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.firstScroll) {
            GuessULikeActivity.reportShownBooks(activity, recyclerView);
            // Clearing the flag stops later scroll deltas from reporting; reporting on the idle
            // state continues.
            activity.firstScroll = false;
        }
    }
}
