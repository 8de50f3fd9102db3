/*
 * Runnable that reloads the given controller's page, but only when its inner web view exists.
 */
package com.ixneren.reader.ui.view;

class WebViewReloadTask implements Runnable {
    final WebViewController webView;

    WebViewReloadTask(WebViewController webViewController) {
        webView = webViewController;
    }

    @Override
    public void run() {
        if (webView.innerWebView != null) {
            webView.reloadPage();
        }
    }
}
