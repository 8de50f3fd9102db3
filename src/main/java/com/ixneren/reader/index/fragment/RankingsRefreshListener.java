/*
 * Pull-to-refresh handler for RankingsFragment that asks RankingsManager for a fresh rankings load
 * on each swipe.
 */
package com.ixneren.reader.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import app.core.book.manager.RankingsManager;

class RankingsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RankingsFragment fragment;

    RankingsRefreshListener(RankingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        RankingsManager.getInstance().requestData(true);
    }
}
