/*
 * Click handler for one entry in SearchHistoryLayout that passes the entry's object to the
 * layout's history item listener, then records the click for analytics.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchHistoryLayout layout;
    final Object item;

    HistoryItemClickListener(SearchHistoryLayout layout, Object item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after this handler was created is
        // still used. If none is set, only analytics runs.
        if (layout.historyItemListener != null) {
            layout.historyItemListener.onItemClick(item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
