/*
 * Relays a child ranking fragment's load events to its parent BookRankingsFragment: a load start
 * shows the parent's loading view, a finish hides it and stops any active pull-to-refresh, and
 * enableRefresh turns refreshing back on.
 */
package com.ixneren.reader.index.fragment;

class BookRankingsChildHost implements BookRankingsChildFragment.BookRankingsChildCallback {
    final BookRankingsFragment fragment;

    BookRankingsChildHost(BookRankingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void enableRefresh() {
        this.fragment.setRefreshLayoutEnabled(true);
    }

    @Override
    public void onLoadFinish() {
        this.fragment.dismissLoading();
        // The refresh layout field can be null, and only a refresh that is running is stopped.
        if(this.fragment.refreshLayout != null && (this.fragment.refreshLayout.isRefreshing())) {
            this.fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadStart() {
        this.fragment.showLoading();
    }
}
