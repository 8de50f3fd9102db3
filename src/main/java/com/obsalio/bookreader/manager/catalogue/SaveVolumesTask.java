/*
 * Caches a volume list as JSON under the owner's bookId, rebuilds the owner's chapters from it and
 * then sets loading, with no callback.
 */
package com.obsalio.bookreader.manager.catalogue;

import com.obsalio.bookreader.utils.CacheUtils;

import java.util.List;

class SaveVolumesTask implements Runnable {
    final LocalCatalogue owner;
    final List       volumes;

    SaveVolumesTask(LocalCatalogue owner, List volumes) {
        this.owner   = owner;
        this.volumes = volumes;
    }

    @Override
    public void run() {
        String json = owner.gson.toJson(volumes);
        CacheUtils.saveCache(owner.bookId, json);
        owner.buildChapters(volumes);
        owner.loading = true;
    }
}
