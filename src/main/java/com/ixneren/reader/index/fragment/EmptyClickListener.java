package com.ixneren.reader.index.fragment;

import com.ixneren.reader.ui.view.EmptyView;

/** The empty view's retry on the new store page reloads its boards. */
class EmptyClickListener implements EmptyView.EmptyViewListener {
    final NewCompetitiveFragment fragment;

    EmptyClickListener(NewCompetitiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        fragment.refreshData();
    }
}
