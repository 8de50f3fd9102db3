/*
 * Handles pull-to-refresh on the book store by asking the shared TabDataManager to reload its tabs
 * with the argument true. The stored fragment is not used.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import app.reader.store.data.TabDataManager;

class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    final BookStoreFragment_ fragment;

    RefreshCallback(BookStoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        TabDataManager.getInstance().loadTabs(true);
    }
}
