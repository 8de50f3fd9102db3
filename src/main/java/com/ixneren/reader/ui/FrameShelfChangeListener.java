package com.ixneren.reader.ui;

import app.core.shelf.data.ShelfDataManager;

/** When the shelf changes, an open shelf group shows its new contents. */
class FrameShelfChangeListener implements ShelfDataManager.OnShelfChangeListener {
    final FrameActivity activity;

    FrameShelfChangeListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShelfChanged() {
        activity.notifyGroup();
    }
}
