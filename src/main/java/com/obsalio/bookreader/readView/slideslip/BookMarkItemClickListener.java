/*
 * Opens the reader at the tapped bookmark through ReaderFacade, looking the record up in the
 * fragment's bookMarks at click time; every click is also reported to analytics.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;
import android.widget.AdapterView;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BookMarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookMarkFragment fragment;

    BookMarkItemClickListener(BookMarkFragment f){
        fragment = f;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skips lookup when no list is loaded or the view was destroyed; position indexes
        // bookMarks because BookMarkUpdateTask gives that same list to the adapter.
        if ( fragment.bookMarks!= null && fragment.bookMarks.size() > 0 ) {
            ReaderRecordInfo mark = fragment.bookMarks.get(position);
            ReaderFacade.getInstance().startBookToMarks2(mark);
        }
        // Runs whether or not the guard passed.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
