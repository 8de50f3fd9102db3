/*
 * Applies ranking tab names from BookRankingsManager to BookRankingsFragment. If the host activity
 * is still alive, it hides loading, ends a pull-to-refresh, and logs whether a refresh returned
 * tabs. It then fills the tab adapter and reselects a tab.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;

import app.core.book.manager.BookRankingsManager;

import com.ixneren.reader.ui.util.StatisticsManager;

import java.util.List;

class BookRankingsLoadCallback extends BookRankingsManager.Callback {
    final BookRankingsFragment fragment;

    BookRankingsLoadCallback(BookRankingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // app.core.book.manager.BookRankingsManager$Callback
    public void onDataLoaded(List<String> list, boolean refresh) {
        super.onDataLoaded(list, refresh);
        // A missing or finishing activity skips the whole update, including the statistics event.
        if(this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.dismissLoading();
            if(refresh && this.fragment.refreshLayout != null) {
                this.fragment.refreshLayout.setRefreshing(false);
            }

            if(refresh) {
                String result = (list == null || (list.isEmpty())) ? "加载失败" : "加载成功";
                StatisticsManager.getInstance().logEvent("", "2400", "1-1", result);
            }

            if(list != null && !list.isEmpty()) {
                this.fragment.tabAdapter.replaceAll(list);
                // The previous selection is kept only if the new list still contains it, otherwise
                // the first tab wins. For example, selected "B" with list [A, C] becomes "A".
                String tab = TextUtils.isEmpty(this.fragment.selectedTab) || !list.contains(this.fragment.selectedTab) ? list.get(0) : this.fragment.selectedTab;
                this.fragment.selectedTab = tab;
                this.fragment.tabAdapter.setSelected(this.fragment.selectedTab);
                int selectedPosition = this.fragment.tabAdapter.getSelectedPosition(this.fragment.selectedTab);
                this.fragment.selectTab(refresh, selectedPosition);
            }

            // Runs even for a null or empty list, so the empty state is re-evaluated after every
            // load.
            this.fragment.updateEmptyState();
        }
    }
}
