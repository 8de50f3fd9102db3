/*
 * Applies ranking category names loaded by RankingsManager to RankingsFragment. After clearing the
 * loading and refresh indicators, it fills the left category list and picks the selected category.
 * It then loads that category's items into the main adapter and scrolls back to the top. Nothing
 * happens once the activity is gone or finishing.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;

import app.core.book.manager.RankingsManager;

import com.ixneren.reader.ui.util.StatisticsManager;

import java.util.List;

class RankingsDataCallback extends RankingsManager.Callback {
    final RankingsFragment fragment;

    RankingsDataCallback(RankingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // app.core.book.manager.RankingsManager$Callback
    public void onDataLoaded(List<String> list, boolean refresh) {
        if(this.fragment.getActivity() == null || (this.fragment.getActivity().isFinishing())) {
            return;
        }

        if(this.fragment.getMainActivty() != null) {
            this.fragment.getMainActivty().dismissLoading();
        }

        if(refresh && this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.setRefreshing(false);
        }

        // Without a left adapter there is nothing to fill, so processing stops once the indicators
        // are cleared.
        if(this.fragment.leftAdapter == null) {
            return;
        }

        // A null or empty list leaves both lists as they were and only refreshes the empty state.
        if(list == null || (list.isEmpty())) {
            this.fragment.updateEmptyState();
            return;
        }

        this.fragment.leftListView.setVisibility(View.VISIBLE);
        this.fragment.leftAdapter.setItems(list);
        // Keeps the current category if the list still has it, else takes the first, and logs a
        // change. For example, saved "X" missing from [A, B] selects and logs "A".
        String tab = TextUtils.isEmpty(this.fragment.selectedTab) || !list.contains(this.fragment.selectedTab) ? list
                .get(0) : this.fragment.selectedTab;
        if(!TextUtils.equals(tab, this.fragment.selectedTab)) {
            StatisticsManager.getInstance().logEvent("", "2026", "", tab);
        }

        this.fragment.selectedTab = tab;
        this.fragment.leftAdapter.setSelected(this.fragment.selectedTab);
        this.fragment.adapter.setItems(RankingsManager.getInstance().getItems(this.fragment.selectedTab));
        this.fragment.recyclerView.scrollToPosition(0);
        this.fragment.updateEmptyState();
    }
}
