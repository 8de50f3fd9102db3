/*
 * Passes an empty-view type click from a rankings EmptyHolder on to the adapter's
 * mEmptyViewClickedListener. The listener is read at click time, and nothing happens when it is
 * unset.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.ui.view.EmptyView;

class BookRankingsEmptyViewListener implements EmptyView.EmptyViewListener {

    final BookRankingsAdapter.EmptyHolder holder;

    BookRankingsEmptyViewListener(BookRankingsAdapter.EmptyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType emptyViewType) {
        if (holder.adapter.mEmptyViewClickedListener != null) {
            holder.adapter.mEmptyViewClickedListener.onTypeClick(emptyViewType);
        }
    }
}
