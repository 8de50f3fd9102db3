/*
 * Handles view-more on the hot-tags card. It logs the click with the board name, then routes to
 * the category home screen, passing the page name.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import client.ext.board.common.UrlRouter;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.util.SensorsTracker;

/**
 * 热门标签 查看更多 点击监听
 */
class TagsMoreClickListener implements View.OnClickListener {
    final HotTagsViewBinder binder;
    final NewBoardBaseInfo boardInfo;

    TagsMoreClickListener(HotTagsViewBinder hotTagsViewBinder, NewBoardBaseInfo boardInfo) {
        this.binder = hotTagsViewBinder;
        this.boardInfo = boardInfo;
    }

    @Override
    public void onClick(View view) {
        SensorsTracker.getInstance().trackPlateClick("boutique_button_click", "查看更多",
                binder.pageNamme, "热门标签（文字标签）", boardInfo.getName());
        // The route target is fixed, so which board was shown does not change where the user
        // lands.
        UrlRouter.route(binder.mContext, "client://home_classify", binder.pageNamme);
    }
}
