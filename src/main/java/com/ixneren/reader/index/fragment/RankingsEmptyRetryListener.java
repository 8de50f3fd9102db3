/*
 * Empty-view listener for RankingsFragment: a tap on the empty view, whatever its type, asks
 * RankingsManager to reload the rankings with refresh set.
 */
package com.ixneren.reader.index.fragment;

import app.core.book.manager.RankingsManager;

import com.ixneren.reader.ui.view.EmptyView;

class RankingsEmptyRetryListener implements EmptyView.EmptyViewListener {
    final RankingsFragment fragment;

    RankingsEmptyRetryListener(RankingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        RankingsManager.getInstance().requestData(true);
    }
}
