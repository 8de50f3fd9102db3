package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.ShelfBooksGroupLayout;

/** The shelf group popup: back in select mode ends the selection; closing it lets the frame slide again. */
class ShelfGroupUpdateListener implements ShelfBooksGroupLayout.ShelfGroupListener {
    final FrameActivity activity;

    ShelfGroupUpdateListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.endSelectOperate();
    }

    @Override
    public void onHide() {
        activity.openSliding();
    }
}
