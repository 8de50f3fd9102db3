package com.ixneren.reader.index.fragment;

import android.support.design.widget.AppBarLayout;

/** Passes the title bar's offset to the page, unless the page handles it itself. */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final BaseMainPageFragment fragment;

    AppBarOffsetListener(BaseMainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (!fragment.onCustomerOffsetChanged(verticalOffset)) {
            fragment.onTitleBarOffsetChanged(appBarLayout, verticalOffset);
        }
    }
}
