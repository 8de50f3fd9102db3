/*
 * Back on the local-book import screen's title bar finishes the activity; action button taps are
 * ignored.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.TitleBarView;

class ImportLocalBookTitleBarListener extends TitleBarView.OnTitleBarClickListener{
    final ImportLocalBookActivity activity;

    ImportLocalBookTitleBarListener(ImportLocalBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onActionClick(int position) {

    }
}
