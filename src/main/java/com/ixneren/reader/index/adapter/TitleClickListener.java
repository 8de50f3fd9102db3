/*
 * Click handler for one title tab. It forwards the tab's item text to the adapter's item click
 * listener when one is set, then passes the view to the auto-track helper.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TitleClickListener implements View.OnClickListener {
    final TitleClassificationAdapter.ItemViewHolder mHolder;
    final String mItem;

    TitleClickListener(TitleClassificationAdapter.ItemViewHolder holder, String item) {
        this.mHolder = holder;
        this.mItem = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read at click time through the holder's adapter, so setting it after
        // binding still takes effect.
        if (mHolder.mAdapter.mOnItemClickListener != null) {
            mHolder.mAdapter.mOnItemClickListener.onItemClick(mItem);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
