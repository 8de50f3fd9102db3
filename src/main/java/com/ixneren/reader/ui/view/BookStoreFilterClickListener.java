/*
 * Click handler for the book store filter view that only records the click with the analytics
 * auto-tracker; the held filter view is not used by the click itself.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookStoreFilterClickListener implements View.OnClickListener  {
    final BookStoreFilterView filterView;

    BookStoreFilterClickListener(BookStoreFilterView view) {
        this.filterView = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
