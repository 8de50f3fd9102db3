/*
 * Handles a tap on an image tag. It logs the tag's id and name with the page name, then routes to
 * the action string the tag carries.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import client.ext.board.common.UrlRouter;
import com.ixneren.reader.index.entity.BoardTagInfo;
import com.ixneren.reader.util.SensorsTracker;

class TopImageTagClickListener implements View.OnClickListener {
    final BoardTagInfo tagInfo;
    final TopImageTagViewBinder binder;

    TopImageTagClickListener(TopImageTagViewBinder topImageTagViewBinder, BoardTagInfo info) {
        this.binder = topImageTagViewBinder;
        this.tagInfo = info;
    }

    @Override
    public void onClick(View v) {
        SensorsTracker.getInstance().trackBoutiqueClick("boutique_button_click", tagInfo.getId() + "", tagInfo.getName(), new String[]{binder.pageNamme});
        // Where the user lands depends entirely on the tag's action value.
        UrlRouter.route(binder.mContext, tagInfo.getAction(), binder.pageNamme);
    }
}
