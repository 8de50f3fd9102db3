package com.ixneren.reader.ui.view;

import android.view.View;

/** "Tap the screen to reload": a tap anywhere on the no-network view hands the type to the page's listener. */
class EmptyViewReloadClickListener implements View.OnClickListener {
    final EmptyView emptyView;

    EmptyViewReloadClickListener(EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View v) {
        if (emptyView.listener != null) {
            emptyView.setVisibility(View.GONE);
            emptyView.listener.onEmptyViewClick(emptyView.type);
        }
    }
}
