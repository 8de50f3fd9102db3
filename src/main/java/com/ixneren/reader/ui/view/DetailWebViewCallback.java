package com.ixneren.reader.ui.view;

import android.text.TextUtils;

/** The detail page's web callbacks: close leaves the page; the page's title shows in the title bar. */
class DetailWebViewCallback extends WebViewJsBridgeBase {
    final DetailWebViewActivity activity;

    DetailWebViewCallback(DetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(title) && !title.startsWith("http") && activity.titleBar != null) {
            activity.titleBar.setTitle(title);
        }
    }

    @Override
    public void onSetTitle(String title) {
        onTitleReceived(title);
    }
}
