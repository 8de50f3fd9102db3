/*
 * Handles the "more" control on a recommendation title row by passing the row's TitleItem to the
 * adapter's listener with the RECOMMEND_MORE click type.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RecommendMoreClickListener implements View.OnClickListener {
    final SearchAdapter.TitleHolder holder;
    final SearchAdapter.TitleItem item;

    RecommendMoreClickListener(SearchAdapter.TitleHolder titleHolder, SearchAdapter.TitleItem item) {
        this.holder = titleHolder;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The adapter's listener must already be set before the tap, since it is called directly
        // here.
        holder.adapter.mListener.onItemClick(item, SearchAdapter.ClickItemType.RECOMMEND_MORE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
