/*
 * Ad callback for BookShelfFragment that reports the ad as shown only while the fragment is not
 * hidden, and ignores close and show events.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdCallback;

class BookShelfAdHandler implements AdCallback {
    final BookShelfFragment fragment;

    BookShelfAdHandler(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean isShown() {
        return !this.fragment.isHidden() ? true : false;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onShow() {
    }
}
