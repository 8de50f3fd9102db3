/*
 * Forwards the tag bean bound to a tag-book row to the adapter's listener as a RESULT_LABELS
 * click, then records the click for analytics. With no listener set, only the analytics call runs.
 */
package com.ixneren.reader.search;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TagClickListener implements View.OnClickListener {
    final SearchAdapter.TagBookHolder holder;
    final SearchTagInfo.ListBean bean;

    TagClickListener(SearchAdapter.TagBookHolder tagBookHolder, SearchTagInfo.ListBean listBean) {
        this.holder = tagBookHolder;
        this.bean = listBean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.onItemClick(bean, SearchAdapter.ClickItemType.RESULT_LABELS);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
