package com.ixneren.reader.ui.view;

import android.net.Uri;

import java.util.Set;

/** What a page inside a {@link WebViewController} asks of its host; every request is ignored unless overridden. */
public abstract class WebViewJsBridgeBase {

    /** The page asked to be closed. */
    public void onClose() {
    }

    /** The page set its title through the bridge. */
    public void onSetTitle(String title) {
    }

    /** The page's document title, once loaded. */
    public void onTitleReceived(String title) {
    }

    /** The page asked to share; keys are the query parameter names of uri. */
    public void onShare(Uri uri, Set<String> keys) {
    }

    /** The page's share settings (JSON), or empty to turn sharing off. */
    public void onShareConfig(String config) {
    }

    /** A page finished loading. */
    public void onPageFinished(String url) {
    }
}
