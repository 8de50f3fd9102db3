/*
 * Watches CompetitiveFragment's list to drive three behaviours: loading more when scrolling stops
 * on the last item, showing or hiding the floating bottom layout by scroll distance, and allowing
 * pull-to-refresh only at the very top. onScrolled records the visible positions that
 * onScrollStateChanged reads once scrolling settles, and both work on state kept on the fragment.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.Logger;

class CompetitiveScrollListener extends RecyclerView.OnScrollListener {

    final CompetitiveFragment fragment;

    private int verticalOffset;// 记录滚动的偏移距离
    private int idleScrollOffset;// 记录滚动停止时的偏移距离
    private int lastReportedOffset;// 记录上一次滚动偏移距离

    private int firstVisiblePosition;// 记录第一个可见的列表位置
    private int lastVisiblePosition;// 记录最后一个完全可见的列表位置

    CompetitiveScrollListener(CompetitiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Load-more fires only when scrolling has stopped, no refresh is running, the last
        // completely visible item (recorded by the latest onScrolled) is the adapter's last item,
        // and the adapter allows it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.refreshLayout.isRefreshing() &&
            (lastVisiblePosition == fragment.adapter.getItemCount() - 1) &&
                fragment.adapter.canPullLoadMore()) {
            // 显示加载更多
            BoardInfo info = fragment.adapter.getLastBoard();
            if (info != null) {
                // Pull-to-refresh is switched off so no refresh can start during this request.
                fragment.setRefreshLayoutEnabled(false);
                fragment.adapter.showPullLoadingMore();
                // 请求新数据
                fragment.dataLoader.requestBoardBooks(info);
            }
        }

        // 判断是不是正在听书，听书不改变底部显示
        fragment.hideRequested = ((FrameActivity) fragment.getActivity()).isListeningBook();
        // The bottom-layout logic runs only once scrolling has settled, the user has not closed
        // the layout, and a selected book exists.
        if (!fragment.hideRequested && newState == RecyclerView.SCROLL_STATE_IDLE && !fragment.closedByUser && fragment.selectedBook != null) {
            verticalOffset = recyclerView.computeVerticalScrollOffset();

            // The threshold is a fifth of the screen height: on a 1920-pixel screen it is 1920 / 5
            // = 384, so a settled offset of 400 counts as past it.
            if (!fragment.scrolledPastThreshold && verticalOffset > NetworkUtils.getScreenSize().second / 5) {// 控件显示机制
                // 需要显示，且向下滚动距离大于屏幕的五分之一，显示控件
                fragment.scrolledPastThreshold = true;
                fragment.mode++;
            }
            // Trace from mode 0 on that screen: settling at 400 crosses the threshold and also
            // beats lastReportedOffset 0, so mode becomes 2 and the layout shows; settling at 500
            // makes it 3, still shown; at 600 it reaches 4 and the layout hides. Settling at a
            // smaller offset leaves mode unchanged.
            if (fragment.scrolledPastThreshold && lastReportedOffset < verticalOffset) {// 距离大于屏高的五分之一且向上滑动的距离。
                Logger.d("CompetitiveFragment", fragment.mode + "--向上滑动--" + verticalOffset);
                fragment.mode++;
                lastReportedOffset = verticalOffset;
            }
            if (fragment.scrolledPastThreshold && fragment.mode < 4) {
                if (fragment.bottomLayout.getVisibility() != View.VISIBLE) {
                    fragment.showBottom(fragment.bottomLayout);
                    // The bottom margin is read from the activity each time, before the layout
                    // becomes visible.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.bottomLayout.getLayoutParams();
                    lp.bottomMargin = ((FrameActivity) fragment.getActivity()).getBottomMargin();
                    fragment.bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {// 不需要显示底部浮层时直接隐藏
                if (fragment.bottomLayout.getVisibility() != View.GONE) {
                    fragment.hideBottom(fragment.bottomLayout);
                }
            }
        }
        // 记录滚动停止时的偏移量
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs even when the bottom-layout logic was skipped; settling beyond a fifth of the
            // screen height asks the activity to hide its continue-read popup.
            idleScrollOffset = recyclerView.computeVerticalScrollOffset();
            if (idleScrollOffset > NetworkUtils.getScreenSize().second / 5) {
                ((FrameActivity) fragment.getActivity()).setHideContinueReadPop();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // 获取最后一个完全显示的ItemPosition
        lastVisiblePosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition();

        // 获取第一个可见的ItemPosition
        firstVisiblePosition = fragment.layoutManager.findFirstVisibleItemPosition();

        // 获取第一个可见View的top
        int firstItemTop = 0;
        // firstItemTop stays 0 when there are no children; otherwise it is the first child's top,
        // which turns negative once that child is partly scrolled off.
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            firstItemTop = recyclerView.getChildAt(0).getTop();
        }

        // 判定是不是到了顶部
        fragment.refreshOnTop = firstItemTop >= 0 && firstVisiblePosition == 0;

        // 只有在顶部的时候允许下拉刷新
        if (fragment.refreshOnTop) {
            fragment.setRefreshLayoutEnabled(true);
        } else {
            fragment.setRefreshLayoutEnabled(false);
        }
    }
}
