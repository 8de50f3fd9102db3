/*
 * Handles view-more on the hot-rank card by routing to the ranking screen for whichever rank is
 * currently selected on the binder.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import client.ext.board.common.UrlRouter;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.SensorsTracker;

class RankMoreClickListener implements View.OnClickListener {
    final NewBoardBaseInfo boardInfo;
    final HotRankViewBinder binder;

    RankMoreClickListener(HotRankViewBinder hotRankViewBinder, NewBoardBaseInfo boardInfo) {
        this.binder = hotRankViewBinder;
        this.boardInfo = boardInfo;
    }

    @Override
    public void onClick(View v) {
        // Until a segment has been picked, nothing happens, not even logging. The route URL
        // carries the rank's channel and name as plain query values.
        if (binder.selectBoardRankInfo != null) {
            UrlRouter.route(binder.mContext, "client://ranking?currentBookRankType=" + binder.selectBoardRankInfo.getPindao() + "&rankClassifyType=" + binder.selectBoardRankInfo.getName(), new String[0]);

            SensorsTracker.getInstance().trackPlateClick("boutique_button_click", "查看更多",
                    binder.pageNamme, "排行榜top6样式", boardInfo.getName());
        }
    }
}
