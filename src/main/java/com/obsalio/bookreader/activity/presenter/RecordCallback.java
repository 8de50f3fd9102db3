/*
 * Forwards the reading record loaded for a book to the presenter's jumpToRecord, which stores it
 * as the position to open; a null record is passed through unchanged.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.utils.BookInfoLoader;

class RecordCallback implements BookInfoLoader.RecordListener {
    final DefaultPresenter presenter;

    RecordCallback(DefaultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecord(ReaderRecordInfo readerRecordInfo) {
        presenter.jumpToRecord(readerRecordInfo);
    }
}
