/*
 * Runs on the UI thread to publish loaded bookmarks. It stores them in the fragment, hands them to
 * the adapter and switches between the list and the empty state.
 */
package com.obsalio.bookreader.readView.slideslip;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.readView.LoadEmptyView;

import java.util.List;

class BookMarkUpdateTask implements Runnable {
    final BookMarkFragment fragment;
    final List<ReaderRecordInfo> records;

    BookMarkUpdateTask(BookMarkFragment fg, List<ReaderRecordInfo> recs){
        fragment = fg;
        records = recs;
    }

    @Override
    public void run() {
        // adapter is null until onViewCreated, so records that arrive before that are dropped and
        // bookMarks stays unset.
        if ( fragment.adapter== null )
            return;

        // Set before the adapter so the click listeners index the same list the rows are built
        // from.
        fragment.bookMarks = records;
        fragment.adapter.setRecords(records);
        // A null or empty result shows the NO_DATA2 empty state instead of the list.
        if ( records!= null && records.size() > 0 ){
            fragment.emptyView.hideAll();
        }else
            fragment.emptyView.showEmpty(LoadEmptyView.EmptyType.NO_DATA2, -1, "");
    }
}
