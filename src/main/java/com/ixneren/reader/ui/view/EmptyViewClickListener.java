/*
 * Handles a click on an EmptyView: it hides that view, passes the view's type to the view's
 * listener when one is set, and then reports the click to the Sensors analytics helper.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class EmptyViewClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    EmptyViewClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        emptyView.setVisibility(View.GONE);
        if (emptyView.listener != null) {
            emptyView.listener.onEmptyViewClick(emptyView.type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
