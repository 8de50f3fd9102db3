/*
 * Handles the view-more button on a 2*3 board. It logs the click, then opens the board's full list
 * screen for that board's id and name, passing the binder's page name along.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.util.SensorsTracker;

class TwoMulityThreeMoreClickListener implements View.OnClickListener {
    final TwoMulityThreeViewBinder binder;
    final NewBoardBaseInfo boardInfo;

    TwoMulityThreeMoreClickListener(TwoMulityThreeViewBinder twoMulityThreeViewBinder, NewBoardBaseInfo boardInfo) {
        this.binder = twoMulityThreeViewBinder;
        this.boardInfo = boardInfo;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the screen opens, with the fixed button text and the board
        // name.
        SensorsTracker.getInstance().trackPlateClick("boutique_button_click", "查看更多",
                binder.pageNamme, "榜单2*3", boardInfo.getName());
        binder.mContext.startActivity(BoardMoreActivity.createIntent(binder.mContext,
                boardInfo.getId(), boardInfo.getName(), binder.pageNamme));
    }
}
