/*
 * Handles title bar taps on the book store screen. Only the right view acts: it records a search
 * click under the "bookstore" source and opens SearchActivity with that same source.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.reader.util.SensorsTracker;

class BookStoreTitleBarListener extends TitleBarView.OnTitleBarClickListener {

    final BookStoreFragment_ fragment;

    BookStoreTitleBarListener(BookStoreFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftViewClick() {
    }

    @Override
    public void onRightViewClick(int viewId) {
        SensorsTracker.getInstance().trackClickSearch("bookstore");
        fragment.getContext().startActivity(SearchActivity.newIntent(fragment.getContext(), "bookstore"));
    }

    @Override
    public void onCenterViewClick() {

    }
}
