/*
 * Opens a banner's action when its view is clicked and records the click. UrlRouter always gets
 * the action, but the statistics click, carrying the banner id, page name and area code, is only
 * tracked when the action is non-empty.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class BoardBannerClickListener implements View.OnClickListener {

    final BoardAdapter.BannerHolder holder;
    final BoardBannerInfo bannerInfo;
    final String pageName;
    final String areaCode;

    BoardBannerClickListener(BoardAdapter.BannerHolder holder, BoardBannerInfo bannerInfo, String pageName, String areaCode) {
        this.holder = holder;
        this.bannerInfo = bannerInfo;
        this.pageName = pageName;
        this.areaCode = areaCode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        UrlRouter.open(holder.adapter.mContext, bannerInfo.getAction());
        if (!TextUtils.isEmpty(bannerInfo.getAction())) {
            // Appending "" turns the id into text for trackClick.
            StatisticsManager.getInstance().trackClick(bannerInfo.getId() + "", pageName, "", areaCode);
        }
        // The SensorsData auto-track hook runs last, after routing and tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
