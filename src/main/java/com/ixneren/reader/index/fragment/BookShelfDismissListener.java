/*
 * On each dismissal of a bookshelf popup window, toggles the overlay on the fragment's main
 * activity.
 */
package com.ixneren.reader.index.fragment;

import android.widget.PopupWindow;

class BookShelfDismissListener implements PopupWindow.OnDismissListener {
    final BookShelfFragment fragment;

    BookShelfDismissListener(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.getMainActivty().toggleOverlay();
    }
}
