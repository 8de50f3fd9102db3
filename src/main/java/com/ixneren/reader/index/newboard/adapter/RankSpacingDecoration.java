/*
 * Spaces hot-rank items: every item gets a 15 dp bottom gap, and items at odd adapter positions
 * get a 14 dp left gap.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

class RankSpacingDecoration extends RecyclerView.ItemDecoration {
    final HotRankViewBinder.HotRankHolder holder;
    final HotRankViewBinder binder;

    RankSpacingDecoration(HotRankViewBinder.HotRankHolder hotrankholder, HotRankViewBinder binder) {
        this.holder = hotrankholder;
        this.binder = binder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example: positions 0 and 2 get no left offset, while 1 and 3 get 14 dp. A view with no
        // adapter position (-1) gives -1 % 2 = -1, so it takes the odd branch.
        if ((position % 2) == 0) {
            outRect.left = 0;
        } else {
            outRect.left = NetworkUtils.dpToPx(14);
        }
        outRect.bottom = NetworkUtils.dpToPx(15);
    }
}
