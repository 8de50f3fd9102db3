/*
 * Item decoration for a two-column grid of category rank cells: even adapter positions get no left
 * inset, odd ones get a 14dp left gap, and every cell gets 15dp below it.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

class CategoryRankItemDecoration extends RecyclerView.ItemDecoration {
    final CategoryRankViewBinder binder;
    final CategoryRankViewBinder.CategoryRankViewHolder holder;
    CategoryRankItemDecoration(CategoryRankViewBinder.CategoryRankViewHolder holder, CategoryRankViewBinder binder) {
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int postion = parent.getChildAdapterPosition(view);
        // For positions 0, 1, 2, 3 the left insets are 0, 14dp, 0, 14dp. A view with no adapter
        // position (-1) gives -1 % 2 = -1, so it also gets 14dp.
        outRect.left = postion % 2 == 0 ? 0 : NetworkUtils.dip2px(14);
        outRect.bottom = NetworkUtils.dip2px(15);
    }
}
