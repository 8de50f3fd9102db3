/*
 * Delivers a refreshed volume catalogue to the view's catalogue list, or the error message on
 * failure. Both callbacks return without effect when the view is null or finishing.
 */
package com.obsalio.bookreader.activity.presenter;

import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.manager.catalogue.VolumeCatalogue;

import java.util.List;

class CatalogueUpdateCallback implements VolumeCatalogue.VolumeCallback {

    final ReaderIksPresenter presenter;

    CatalogueUpdateCallback(ReaderIksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<BookVolume> mVolumes) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }
        presenter.getView().setChapterPositionToList(mVolumes);
    }

    @Override
    public void onError(String message) {
        if (presenter.getView() == null || presenter.getView().isFinishing()) {
            return;
        }
        presenter.getView().setCatalogueListError(message);
    }


}
