/*
 * Handles the result of a volume catalogue request for the presenter. On success it reconciles the
 * saved chapter with the catalogue's chapter of the same id, records the request state and loads
 * the current chapter. On failure it records the error state and may show a network message.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.bean.BookChapter;
import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.catalogue.VolumeCatalogue;

import java.util.List;

class CatalogueCallback implements VolumeCatalogue.VolumeCallback {


    final ReaderIksPresenter presenter;

    CatalogueCallback(ReaderIksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookVolume> mVolumes) {

        BookChapter recodChapter = presenter.bookSetting.getChapter();
        if (recodChapter != null) {
            // A saved chapter still named "加载中" is resolved by id, falling back to the first
            // chapter if the id is absent, then drawn with the chapter cache set up.
            if (recodChapter.getChapterName().equals("加载中")) {
                BookChapter catalogueChapter = presenter.catalogueManager.getChapterById(recodChapter.getChapterId());
                if (catalogueChapter == null) {
                    catalogueChapter = presenter.catalogueManager.getFirstChapter();
                }
                presenter.bookSetting.setChapter(catalogueChapter);
                presenter.drawView();
                //初始化章节缓存
                presenter.initChapterCache();
            } else {
                BookChapter catalogueChapter = presenter.catalogueManager.getChapterById(recodChapter.getChapterId());
                presenter.bookSetting.setChapter(catalogueChapter);
            }
        }
        // Runs whether or not a saved chapter exists, so the chapter id in the setting is loaded
        // in every success case.
        presenter.requestState = "succeedRequest";
        presenter. loadChapter(presenter.bookSetting.getChapterId());
    }

    @Override
    public void onError(String message) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }

        BookChapter bookChapter = presenter.bookSetting.getChapter();
        if (bookChapter != null && bookChapter.getChapterName().equals("加载中")) {
            presenter.showError("请连接网络", true);
        }
        presenter.requestState = "errorRequest";
    }
}
