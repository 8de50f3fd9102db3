package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** Back in the second-level page's title bar leaves the page. */
class SecondContainerTitleBarListener extends TitleBarView.OnTitleBarClickListener {
    final SecondContainerActivity activity;

    SecondContainerTitleBarListener(SecondContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
