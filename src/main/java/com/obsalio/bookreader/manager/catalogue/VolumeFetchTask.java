/*
 * Runs on the thread pool. It replaces the owner's volumes with those fetched for its bookId, then
 * either flattens them and reports success, or, for a null or empty result, marks the owner not
 * loaded and reports an error. canLoad is reset last so startLoad accepts the next fetch.
 */
package com.obsalio.bookreader.manager.catalogue;

import app.reader.manager.ReaderServices;

class VolumeFetchTask implements Runnable {
    final VolumeCatalogue      owner;
    final VolumeCatalogue.VolumeCallback callback;

    VolumeFetchTask(VolumeCatalogue owner, VolumeCatalogue.VolumeCallback cb) {
        this.owner    = owner;
        this.callback = cb;
    }

    @Override
    public void run() {
        owner.volumes = ReaderServices.getBookDataSource().fetchVolumes(owner.bookId);

        if (owner.volumes != null && owner.volumes.size() > 0) {
            owner.flattenChapters();
            owner.loaded = true;
            if (callback != null) callback.onSuccess(owner.volumes);
        } else {
            owner.loaded = false;
            if (callback != null) callback.onError("目录获取失败");
        }
        owner.canLoad = true;
    }
}
