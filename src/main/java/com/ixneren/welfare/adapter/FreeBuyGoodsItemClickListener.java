/*
 * Forwards a tap on a free-buy goods row to the adapter's item listener with the row position,
 * then reports the click to analytics.
 */
package com.ixneren.welfare.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class FreeBuyGoodsItemClickListener implements View.OnClickListener {
    final FreeBuyGoodsAdapter.FreeBuyViewHolder holder;
    final int position;

    FreeBuyGoodsItemClickListener(FreeBuyGoodsAdapter.FreeBuyViewHolder freeBuyViewHolder, int position) {
        this.holder = freeBuyViewHolder;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener set, the tap is only tracked.
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
