/*
 * Fires onLoadMore when scrolling comes to rest with the last item fully visible, but only if the
 * latest scroll step moved down. onScrolled records the direction and onScrollStateChanged checks
 * on idle, and both forward to the abstract dispatch hooks first.
 */
package com.ixneren.reader.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown = false;

    public abstract void onLoadMore();

    public abstract void dispatchScrolled(RecyclerView view, int dx, int dy);

    public abstract void dispatchScrollState(RecyclerView view, int newState);

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);
        dispatchScrollState(rv, newState);
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException.
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
            // This is the last index, e.g. 20 items gives 19.
            int itemCount = mLinearLayoutManager.getItemCount() - 1;

            if (lastVisibleItemPosition == itemCount) {
                if (scrolledDown) {
                    onLoadMore();
                }
            }
        }

    }

    /**
     * 记录最近一次滚动是否向下
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        dispatchScrolled(recyclerView, dx, dy);
        // A zero dy resets the flag to false, so a pause without downward movement blocks the next
        // load.
        scrolledDown = dy > 0;
    }
}
