/*
 * Makes each item whose LoadMoreWrapper view type is 2 fill a whole grid row, while all others
 * take one span. With a span count of 3, such an item gets 3 and the rest get 1.
 */
package com.ixneren.reader.ui.adapter;

import android.support.v7.widget.GridLayoutManager;

class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager manager;
    final LoadMoreWrapper wrapper;

    LoadMoreSpanSizeLookup(LoadMoreWrapper wrapper, GridLayoutManager manager) {
        this.wrapper = wrapper;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        return (wrapper.getItemViewType(position) == 2) ? manager.getSpanCount() : 1;
    }
}
