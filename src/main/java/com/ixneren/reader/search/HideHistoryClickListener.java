/*
 * Collapses the search history when the title row's hide control is tapped: it logs a fixed
 * statistics event, asks the SearchManager singleton to hide the history, and clears the adapter's
 * show-all flag.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HideHistoryClickListener implements View.OnClickListener {
    final SearchAdapter.TitleHolder holder;

    HideHistoryClickListener(SearchAdapter.TitleHolder titleHolder) {
        this.holder = titleHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().logEvent("2021", "1-8");
        SearchManager.getInstance().hideHistory();
        // Resetting the flag keeps the adapter's own state in step with the hidden history.
        holder.adapter.isShowAllHistory = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
