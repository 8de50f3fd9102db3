/*
 * Back closes the comment list screen; any title-bar action button, whatever its position, opens
 * the home screen.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BookCommentTitleBarListener extends TitleBarView.OnTitleBarClickListener {
    final BookCommentListActivity activity;

    BookCommentTitleBarListener(BookCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(int position) {
        ReaderNavigator.openHomeFrame(activity);
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
