/*
 * Retries loading when the empty view is tapped: whatever empty-view type was clicked, it shows
 * the fragment's loading state and calls loadData again.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

class EmptyRetryListener implements EmptyView.EmptyViewListener {
    final BookStoreChildFragment fragment;

    EmptyRetryListener(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType emptyViewType) {
        this.fragment.showLoading();
        this.fragment.loadData();
    }
}
