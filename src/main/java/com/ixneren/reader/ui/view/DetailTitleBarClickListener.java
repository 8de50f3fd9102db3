package com.ixneren.reader.ui.view;

import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.view.widget.TitleBarView;

/** The detail web page's title bar: back goes back, the home button opens the main frame. */
class DetailTitleBarClickListener extends TitleBarView.OnTitleBarClickListener {
    final DetailWebViewActivity activity;

    DetailTitleBarClickListener(DetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onTitleBarMenuClick(int index) {
        ReaderNavigator.openHomeFrame(activity);
        activity.finish();
    }
}
