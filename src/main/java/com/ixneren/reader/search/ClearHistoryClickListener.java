/*
 * Clears the stored search history when the title row's clear control is tapped. A fixed
 * statistics event is logged before the clear, and an analytics click is recorded after it.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchAdapter.TitleHolder holder;
    ClearHistoryClickListener(SearchAdapter.TitleHolder titleHolder) {
        this.holder = titleHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        StatisticsManager.getInstance().logEvent("2021", "1-6");
        // The clear goes through the SearchManager singleton rather than through the adapter.
        SearchManager.getInstance().clearHistory();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
