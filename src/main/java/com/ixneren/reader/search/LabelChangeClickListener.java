/*
 * Sends the adapter's current label tags to its listener as a TAG_CHANGE click when the title
 * row's change control is tapped.
 */
package com.ixneren.reader.search;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class LabelChangeClickListener implements View.OnClickListener {
    final SearchAdapter.TitleHolder holder;
    LabelChangeClickListener(SearchAdapter.TitleHolder titleHolder) {
        this.holder =  titleHolder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both a listener and non-empty labTags are required. Null or empty tags make the tap do
        // nothing beyond analytics tracking.
        if (holder.adapter.mListener != null && !TextUtils.isEmpty(holder.adapter.labTags)) {
            holder.adapter.mListener.onItemClick(holder.adapter.labTags, SearchAdapter.ClickItemType.TAG_CHANGE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
