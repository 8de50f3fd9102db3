/*
 * Reports ad visibility for BookShelfFragment: isShown is true whenever the fragment is not
 * hidden, and close and show notifications do nothing.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.ads.listener.AdCallback;

class BookShelfAdListener implements AdCallback {
    final BookShelfFragment fragment;

    BookShelfAdListener(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean isShown() {
        return !this.fragment.isHidden();
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onShow() {
    }
}
