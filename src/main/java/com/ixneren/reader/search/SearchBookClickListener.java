/*
 * Handles a tap on a search result row. It reports the click with the one-based position and an
 * empty button label, then hands the item to the adapter's listener.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SearchBookClickListener implements View.OnClickListener {
    final SearchAdapter.SearchResultHolder holder;
    final SearchBookItem item;
    final int position;

    SearchBookClickListener(SearchAdapter.SearchResultHolder searchResultHolder, SearchBookItem item, int position) {
        this.holder = searchResultHolder;
        this.item = item;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsTracker.getInstance().trackSearchClick(item, "clickSearchResult", position + 1, holder.adapter.getKeyword(),
                holder.adapter.readCount, "", holder.adapter.last_page);
        if (holder.adapter.mListener != null) {
            // The same row type serves both real results and recommendations. isRecommend picks
            // RECOMMEND_BOOK or RESULT_BOOK so the listener can tell them apart.
            holder.adapter.mListener.onItemClick(item, item.isRecommend() ? SearchAdapter.ClickItemType.RECOMMEND_BOOK : SearchAdapter.ClickItemType.RESULT_BOOK);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
