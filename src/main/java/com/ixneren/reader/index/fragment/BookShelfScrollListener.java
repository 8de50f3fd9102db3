/*
 * Scroll listener for the bookshelf grid that allows pull-to-refresh only at the very top of the
 * list. It recomputes this on every scroll from the first visible item position and the first
 * child's top offset.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.RecyclerView;

class BookShelfScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisiblePosition;
    final BookShelfFragment fragment;

    BookShelfScrollListener(BookShelfFragment fragment) {
        super();
        this.firstVisiblePosition = 0;
        this.fragment = fragment;
    }

    @Override  // android.support.v7.widget.RecyclerView$OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override  // android.support.v7.widget.RecyclerView$OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With no children the offset counts as 0, which is treated as being at the top. A
        // negative top means the first row is partly scrolled off.
        int firstChildTop = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView
                .getChildAt(0).getTop();
        this.firstVisiblePosition = this.fragment.gridLayoutManager.findFirstVisibleItemPosition();
        // Pull-to-refresh only when the list is scrolled to the very top
        this.fragment.refreshLayout.setEnabled(firstChildTop >= 0 && this.firstVisiblePosition == 0);
    }
}
