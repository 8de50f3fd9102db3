/*
 * Item decoration for the hot label list that adds a fixed 20dp gap below every item and no other
 * inset, whatever its position.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

class HotLabelItemDecoration extends RecyclerView.ItemDecoration {
    final HotLabelViewBinder binder;
    final HotLabelViewBinder.HotLabelViewHolder holder;
    HotLabelItemDecoration(HotLabelViewBinder.HotLabelViewHolder holder, HotLabelViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = NetworkUtils.dip2px(20);

    }
}
