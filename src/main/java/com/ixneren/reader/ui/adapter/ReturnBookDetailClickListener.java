/*
 * Forwards a tapped book row to ReturnUserBookAdapter.toBookDetail, then reports the view click to
 * the auto-track helper. This listener does no navigation of its own.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.BookInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ReturnBookDetailClickListener implements View.OnClickListener {
    final BookInfo bookInfo;
    final ReturnUserBookAdapter adapter;

    ReturnBookDetailClickListener(ReturnUserBookAdapter adapter, BookInfo bookInfo) {
        this.adapter = adapter;
        this.bookInfo = bookInfo;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        adapter.toBookDetail(bookInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
