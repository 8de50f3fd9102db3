/*
 * Receives the saved reading record for a book and decides how the presenter continues: with a
 * record it loads the catalogue for that record, without one it starts parsing the text at the
 * book's path.
 */
package com.obsalio.bookreader.activity.presenter;

import android.util.Log;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.utils.BookInfoLoader;

class BookReaderRecordCallback implements BookInfoLoader.RecordListener {
    final BookReaderPresenter presenter;

    BookReaderRecordCallback(BookReaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecord(ReaderRecordInfo readerRecordInfo) {
        if (readerRecordInfo != null) {
            presenter.loadCatalogueForRecord(readerRecordInfo);
        } else {
            Log.e("解析txt", "开始解析");
            presenter.chapterNavigator.parseText(presenter.bookSetting.getBookPath());

        }
    }
}
