/*
 * Opens the ranking page for a book's rank entry through the URL router, building the route from
 * two rank parameters.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import client.ext.board.common.UrlRouter;

class RankingItemClickListener implements View.OnClickListener {
    final BookDetailActivity.BookDetailAdapter.RankingHolder holder;
    final String[] rankParams;

    RankingItemClickListener(BookDetailActivity.BookDetailAdapter.RankingHolder holder, String[] rankParams) {
        this.holder = holder;
        this.rankParams = rankParams;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // rankParams must hold at least two entries, the rank type and then the classify type,
        // which are joined into the query as given; for example, {"a","b"} gives
        // currentBookRankType=a&rankClassifyType=b.
        UrlRouter.open(holder.adapter.activity.mContext, "client://ranking?currentBookRankType=" + rankParams[0] + "&rankClassifyType=" + rankParams[1], new String[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
