/*
 * Puts every grid item in a single span cell, whatever its position.
 */
package com.ixneren.welfare.activity;

import android.support.v7.widget.GridLayoutManager;

final class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
