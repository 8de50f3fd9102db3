package com.ixneren.welfare.activity;

import android.support.v7.widget.GridLayoutManager;

import com.ixneren.welfare.adapter.ActAdapter;

final class ActSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ActAdapter adapter;

    ActSpanSizeLookup(ActAdapter adapter) {
        this.adapter = adapter;
    }

    // Maps the adapter's row count to a span size; other counts are used as they are.
    @Override
    public int getSpanSize(int position) {
        int rowCount = this.adapter.getRowCount();
        // Row counts 1, 2 and 3 give spans 6, 3 and 2, so span times rows is always 6. The
        // position is never consulted.
        if (rowCount != 1) {
            if (rowCount != 2) {
                if (rowCount != 3) {
                    return rowCount;
                } else {
                    return 2;
                }
            } else {
                return 3;
            }
        } else {
            return 6;
        }
    }
}
