/*
 * Forwards the records loaded by BookDatabase.queryBookmarks to the fragment's showBookMarks,
 * which moves them onto the UI thread.
 */
package com.obsalio.bookreader.readView.slideslip;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;

import java.util.List;

class BookMarkLoadCallback extends BookDatabase.RecordCallbackAdapter {
    final BookMarkFragment fragment;

    BookMarkLoadCallback(BookMarkFragment bookMarkFragment){
        fragment = bookMarkFragment;
    }

    @Override
    protected void onRecordsLoaded(List<ReaderRecordInfo> records) {
            fragment.showBookMarks(records);
    }
}
