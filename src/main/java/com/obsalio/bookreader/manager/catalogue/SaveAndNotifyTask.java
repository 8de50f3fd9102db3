/*
 * Writes a given volume list to the cache as JSON under the owner's bookId, rebuilds the owner's
 * chapters from the same list, then reports succeed whenever a callback is present. The owner's
 * loading flag is not touched.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.bean.BookVolume;
import com.obsalio.bookreader.constant.ReaderEnum;
import com.obsalio.bookreader.utils.CacheUtils;

import java.util.List;

class SaveAndNotifyTask implements Runnable {
    final LocalCatalogue.ResultCallback callback;
    final LocalCatalogue   owner;
    final List<BookVolume>  volumes;

    SaveAndNotifyTask(LocalCatalogue owner,
                      List<BookVolume> volumes,
                      LocalCatalogue.ResultCallback callback) {
        this.owner    = owner;
        this.volumes  = volumes;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json = owner.gson.toJson(volumes);
        CacheUtils.saveCache(owner.bookId, json);
        owner.buildChapters(volumes);
        if (callback != null) {
            callback.onResult(ReaderEnum.CatalogueRetrunType.succeed);
        }
    }
}
