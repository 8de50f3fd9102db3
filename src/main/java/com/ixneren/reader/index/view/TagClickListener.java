/*
 * Click listener for one flow tag. It opens the tag's action through UrlRouter with the view's
 * context, then reports the click to the Sensors auto-tracker.
 */
package com.ixneren.reader.index.view;

import android.view.View;

import com.ixneren.reader.index.entity.BoardTagInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class TagClickListener implements View.OnClickListener {
    TagClickListener(FlowTagView owner, BoardTagInfo info) {
        this.owner = owner;
        this.info = info;
    }

    final FlowTagView owner;
    final BoardTagInfo info;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Unlike banner clicks, no referrer is passed here.
        UrlRouter.open(owner.getContext(), info.getAction());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
