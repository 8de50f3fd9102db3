/*
 * Gives rankings grid items of view type 0 two spans and all other items one span. With no
 * adapter, every item takes one span.
 */
package com.ixneren.reader.index.fragment;

import android.support.v7.widget.GridLayoutManager;

class RankingsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RankingsFragment fragment;

    RankingsSpanSizeLookup(RankingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return this.fragment.adapter != null && (this.fragment.adapter.getItemViewType(position)
                    == 0) ? 2 : 1;
    }
}
