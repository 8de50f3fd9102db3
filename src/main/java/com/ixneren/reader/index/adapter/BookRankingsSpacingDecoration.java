/*
 * Sets item spacing in the rankings list from each child's layout position.
 */
package com.ixneren.reader.index.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.readerapi.utils.NetworkUtils;

class BookRankingsSpacingDecoration extends RecyclerView.ItemDecoration {

    final BookRankingsAdapter.RankingsHolder holder;
    final BookRankingsAdapter adapter;

    BookRankingsSpacingDecoration(BookRankingsAdapter.RankingsHolder holder, BookRankingsAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildLayoutPosition(view);
        // Positions 0 and 1 get no top gap; every later item gets 10dp above it.
        if (itemPosition == 0 || itemPosition == 1) {
            outRect.top = 0;
        } else {
            outRect.top = NetworkUtils.dp(10);
        }
        // Even positions get 5dp on the right and odd ones 5dp on the left, so two neighbours end
        // up 10dp apart; position 3, for example, gets 10dp on top and 5dp on the left.
        if (itemPosition % 2 == 0) {
            outRect.right = NetworkUtils.dp(5);
            outRect.left = 0;
        } else {
            outRect.left = NetworkUtils.dp(5);
            outRect.right = 0;
        }
        outRect.bottom = 0;
    }

}
