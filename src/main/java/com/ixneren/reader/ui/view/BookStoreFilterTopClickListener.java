/*
 * Click handler for the book store filter's views: a click on the view with id layout_top moves
 * the filter to state 3 through setState, and every click is then recorded by the analytics
 * auto-tracker.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

class BookStoreFilterTopClickListener implements View.OnClickListener {
    final BookStoreFilterView filterView;

    BookStoreFilterTopClickListener(BookStoreFilterView view) {
        this.filterView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.layout_top) {
            this.filterView.setState(3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
