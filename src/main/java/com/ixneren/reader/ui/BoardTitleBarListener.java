/*
 * Maps the title bar's back button to the activity's normal back handling; action button taps are
 * ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class BoardTitleBarListener extends TitleBarView.OnTitleBarClickListener{
    final BoardActivity activity;


    BoardTitleBarListener(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onActionClick(int position) {

    }
}
