package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull-to-refresh on the new store page reloads its boards. */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewCompetitiveFragment fragment;

    RefreshListener(NewCompetitiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
