/*
 * Forwards the BookDetail bound to a ranking row to the adapter's listener as a RECOMMEND_BOOK
 * click, then records the click for analytics. When the adapter has no listener, only the
 * analytics call runs.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.ixneren.readerapi.entity.BookDetail;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RecommendBookClickListener implements View.OnClickListener {
    final SearchAdapter.RankingHolder holder;
    final BookDetail detail;

    RecommendBookClickListener(SearchAdapter.RankingHolder holder, BookDetail detail) {
        this.holder = holder;
        this.detail = detail;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(detail, SearchAdapter.ClickItemType.RECOMMEND_BOOK);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
