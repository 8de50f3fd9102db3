/*
 * Reacts to ranking data delivered by BookRankingsManager for a BookStoreFragment_, hiding the
 * loading indicator and then showing either the empty state or the filled list. It writes straight
 * into the fragment's refreshLayout, emptyView and adapter, so those views have to exist before
 * data arrives.
 */
package com.ixneren.reader.index.fragment;

import android.view.View;

import java.util.List;

import core.data.book.store.BookRankingsManager;

class BookStoreDataListener extends BookRankingsManager.DataListener {

    final BookStoreFragment_ fragment;

    BookStoreDataListener(BookStoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(List<String> data, boolean refresh) {
        super.onDataLoaded(data, refresh);
        // Once the host activity is gone or finishing, no view is touched at all.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.dismissLoading();
            // 处理显示数据
            if (data == null || data.size() == 0) {
                fragment.showEmptyState();
            } else {
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.adapter.setData(data);
                if (fragment.refreshLayout.isRefreshing()) {
                    fragment.refreshLayout.setRefreshing(false);
                }
            }
        }
    }
}
