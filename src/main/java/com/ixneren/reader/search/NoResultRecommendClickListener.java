/*
 * Handles a tap on a recommendation shown after a search that found nothing. The bound result bean
 * is forwarded to the adapter's listener with the NO_RESULT_NO_RECOMMEND click type, and the click
 * is then tracked for analytics.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class NoResultRecommendClickListener implements View.OnClickListener {
    final SearchAdapter.NoResultRecommendHolder holder;
    final SearchNoResultRecommendInfo.ResultsBean result;

    NoResultRecommendClickListener(SearchAdapter.NoResultRecommendHolder holder, SearchNoResultRecommendInfo.ResultsBean result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Forwarding is skipped when the adapter has no listener.
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(result, SearchAdapter.ClickItemType.NO_RESULT_NO_RECOMMEND);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
