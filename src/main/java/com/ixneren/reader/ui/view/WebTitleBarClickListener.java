package com.ixneren.reader.ui.view;

/** The web page's title bar: back goes back in the page (or leaves), the right button closes the page. */
class WebTitleBarClickListener extends com.ixneren.reader.ui.view.widget.TitleBarView.OnTitleBarClickListener {
    final StartNewWebActivity activity;

    WebTitleBarClickListener(StartNewWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    public void onTitleBarMenuClick(int index) {
        activity.finish();
    }
}
