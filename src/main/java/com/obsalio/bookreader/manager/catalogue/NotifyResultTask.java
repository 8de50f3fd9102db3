/*
 * Reads the cached volume list into the owning LocalCatalogue, rebuilds its chapters and reports
 * the outcome. A null or empty cache leaves earlier chapters in place, and the result and the
 * loading flag depend only on whether owner.volumes is non-null.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;

import java.util.List;

class NotifyResultTask implements Runnable {
    final LocalCatalogue.ResultCallback callback;
    final LocalCatalogue   owner;

    NotifyResultTask(LocalCatalogue owner, LocalCatalogue.ResultCallback cb) {
        this.owner    = owner;
        this.callback = cb;
    }

    @Override
    public void run() {
        List<BookVolume> fetched = owner.fetchCachedVolumes();
        owner.buildChapters(fetched);

        if (callback != null) {
            if (owner.volumes != null) {
                owner.loading = true;
                callback.onResult(ReaderEnum.CatalogueRetrunType.succeed);
            } else {
                owner.loading = false;
                callback.onResult(ReaderEnum.CatalogueRetrunType.error);
            }
        }
    }
}
