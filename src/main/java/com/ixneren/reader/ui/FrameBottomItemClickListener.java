package com.ixneren.reader.ui;

import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.view.widget.BottomMenuView;

/** A bottom tab click shows that tab's page in the main frame. */
class FrameBottomItemClickListener implements BottomMenuView.OnBottomItemClickListener {
    final FrameActivity activity;

    FrameBottomItemClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FragmentTabIndex index) {
        activity.setCurrentView(index);
    }
}
