package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

/** Back in the app info page's title bar leaves the page. */
class AppInfoTitleBarListener extends TitleBarView.OnTitleBarClickListener {
    final AppInfoActivity activity;

    AppInfoTitleBarListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
