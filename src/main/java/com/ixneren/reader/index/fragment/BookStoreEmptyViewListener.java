/*
 * Retries loading when the empty view is tapped by asking BookRankingsManager to refresh the
 * rankings; the tapped type is ignored, so every empty state triggers the same refresh.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

import core.data.book.store.BookRankingsManager;

class BookStoreEmptyViewListener implements EmptyView.EmptyViewListener {

    final BookStoreFragment_ fragment;

    BookStoreEmptyViewListener(BookStoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        BookRankingsManager.getInstance().refreshRankings(true);
    }
}
