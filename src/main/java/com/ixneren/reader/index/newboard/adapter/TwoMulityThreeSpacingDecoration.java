/*
 * Adds a fixed 15 dp bottom gap under each item in the 2*3 board list, converted to pixels on
 * every offset query.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

class TwoMulityThreeSpacingDecoration extends RecyclerView.ItemDecoration {
    final TwoMulityThreeViewBinder.TwoMulityThreeViewHolder holder;
    final TwoMulityThreeViewBinder binder;

    TwoMulityThreeSpacingDecoration(TwoMulityThreeViewBinder.TwoMulityThreeViewHolder hotrankholder, TwoMulityThreeViewBinder binder) {
        this.holder = hotrankholder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No left, top or right offset is added.
        outRect.bottom = NetworkUtils.dpToPx(15);
    }
}
