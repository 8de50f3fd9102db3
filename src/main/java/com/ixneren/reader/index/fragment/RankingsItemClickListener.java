/*
 * Handles taps on the left category list of RankingsFragment. A different category is logged and
 * becomes the selection, and its items replace the right-hand list, which scrolls back to the top.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.core.book.manager.RankingsManager;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RankingsItemClickListener implements AdapterView.OnItemClickListener {
    final RankingsFragment fragment;

    RankingsItemClickListener(RankingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override  // android.widget.AdapterView$OnItemClickListener
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        String item = (String) this.fragment.leftAdapter.getItem(position);
        // Tapping the category that is already selected skips the reload, so the right-hand scroll
        // position is kept. The empty-state update and tracking still run.
        if (!TextUtils.equals(item, this.fragment.selectedTab)) {
            StatisticsManager.getInstance().logEvent("", "2026", "", item);
            this.fragment.selectedTab = item;
            this.fragment.leftAdapter.setSelected(this.fragment.selectedTab);
            this.fragment.adapter.setItems(RankingsManager.getInstance().getItems(this.fragment.selectedTab));
            this.fragment.recyclerView.scrollToPosition(0);
        }

        this.fragment.updateEmptyState();
        // Passes the tap to the Sensors Data auto-tracker, matching the instrumentation annotation
        // on this method.
        SensorsDataAutoTrackHelper.trackListView(adapter, view, position);
    }
}
