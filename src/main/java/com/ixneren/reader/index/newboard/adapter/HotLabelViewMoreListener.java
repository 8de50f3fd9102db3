/*
 * Handles the "view more" button of the hot category block. It logs the click with the block name,
 * then opens a store child page through UrlRouter, passing the selected tab's pindao id, id, name
 * and action URL as query parameters.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class HotLabelViewMoreListener implements View.OnClickListener {
    final HotLabelViewBinder binder;
    final NewBoardBaseInfo info;
    HotLabelViewMoreListener(HotLabelViewBinder binder, NewBoardBaseInfo info) {
        this.binder = binder;
        this.info = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsTracker.getInstance().trackBoutiqueClick("boutique_button_click", "查看更多", binder.pageNamme, "热门分类",info.getName());
        // Reads binder.selectPdInfo with no null check, so a tab must have been selected before
        // this runs. mChannelType is sent with an empty value.
        UrlRouter.open(binder.mContext, "client://store_child?flid="+binder.selectPdInfo.getPindaoId()+"&mChannelType=" +
                "&pindaoId=" + binder.selectPdInfo.getId() + "&mBoardName=" + binder.selectPdInfo.getPdName() + "&mAction=" + binder
                .selectPdInfo.getPdActionUrl() + "&from=精选页_" + binder.pageNamme, new String[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
