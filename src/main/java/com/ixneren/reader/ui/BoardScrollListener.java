/*
 * Tracks list scrolling to trigger paging and to fade the title bar. onScrolled records the last
 * fully visible position and adds each delta to the activity's scrollY. onScrollStateChanged uses
 * that stored position when scrolling stops to ask the presenter for the next page. The same
 * running offset drives the title background color and the back icon.
 */
package com.ixneren.reader.ui;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.index.entity.BoardInfo;
import com.xiadu.book.R;

class BoardScrollListener extends RecyclerView.OnScrollListener {
    final BoardActivity activity;
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    BoardScrollListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (activity.refreshLayout != null && activity.boardAdapter != null) {
                // 刷新的时候不自动加载更多
                if (activity.refreshLayout.isRefreshing()) {
                    return;
                }
                // 可见的最后位置要是列表最后一个
                if (lastVisiblePosition == activity.boardAdapter.getItemCount() - 1) {
                    // 数据还可以加载
                    if (activity.boardAdapter.canPullLoadMore()) {
                        BoardInfo loadMoreBoard = activity.boardAdapter.getLastBoard();
                        if (loadMoreBoard != null) {
                            // The footer spinner is shown before the request, and paging is
                            // skipped when the adapter returns no last board to continue from.
                            activity.boardAdapter.showPullLoadingMore();
                            activity.presenter.loadMore(loadMoreBoard);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Uses the last completely visible item, so a partly shown final row does not count as
        // reaching the end.
        lastVisiblePosition = activity.layoutManager.findLastCompletelyVisibleItemPosition();
        firstVisiblePosition = activity.layoutManager.findFirstVisibleItemPosition();
        int top = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            top = recyclerView.getChildAt(0).getTop();
        }

        // scrollY is a running sum of deltas held by the activity, not a measured offset, so it
        // relies on every scroll event passing through here.
        activity.scrollY += dy;

        if (activity.scrollY <= 0) {
            if (activity.hasHeaderImage) {
                activity.titleBar.setLeftDrawable(R.drawable.return_bg_white);
            }
        } else {
            if (activity.scrollY > activity.scrollThreshold) {
                //显示
                activity.titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.flash_background));
            } else {
                float ration = activity.scrollY / activity.scrollThreshold;
                // Interpolates from 0, fully transparent, toward opaque white by the ratio; the
                // result is applied only while a header image has made the title bar transparent.
                int color = (int) activity.argbEvaluator.evaluate(ration, 0, 0xffffffff);
                if (activity.hasHeaderImage) {
                    activity.titleBar.setLeftDrawable(R.drawable.icon_back);
                }
                if (activity.titleBarTransparent) {
                    activity.titleLayout.setBackgroundColor(color);
                }

            }
        }

    }
}
