package com.ixneren.reader.index.adapter.item;

import android.view.View;

import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import client.ext.board.common.UrlRouter;

/**
 * 风云榜分类榜 板块 按钮点击
 */
class BillBoardPlateClickListener implements View.OnClickListener {

    final BillBoardDataInfo dataInfo;
    final ItemBillBoardClassify classify;

    BillBoardPlateClickListener(ItemBillBoardClassify classify,
                                BillBoardDataInfo dataInfo) {
        this.classify = classify;
        this.dataInfo = dataInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With a null dataInfo the tap does nothing but the auto-track call below.
        if (dataInfo != null) {
            SensorsTracker.getInstance().trackPlateButtonClick("boutiquePlateButtonClick",
                    dataInfo.getName(), "boutique_page_billboard", dataInfo.getName());
            UrlRouter.open(classify.mContext, "client://ranking?" +
                    "currentBookRankType=" + dataInfo.getRankingGroupName() + "&" +
                    "rankClassifyType=" + dataInfo.getName(), new String[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
