/*
 * Reacts to the local catalogue build for a reader record: an error result shows a parse failure
 * on the view with the empty flag set, and any other result jumps to the stored record.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.manager.catalogue.LocalCatalogue;

class CatalogueResultCallback implements LocalCatalogue.ResultCallback {

    final BookReaderPresenter presenter;
    final ReaderRecordInfo record;

    CatalogueResultCallback(BookReaderPresenter presenter, ReaderRecordInfo record) {
        this.presenter = presenter;
        this.record = record;
    }

    @Override
    public void onResult(ReaderEnum.CatalogueRetrunType result) {
        if (result == ReaderEnum.CatalogueRetrunType.error) {
            presenter.getView().error("解析出错", true);
        } else {
            presenter.jumpToRecord(record);
        }
    }
}
