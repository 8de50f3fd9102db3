package com.fenvozo.ffmob.common.adservices.downloader.task;

import android.content.Context;

/**
 * Creates and starts the download task of a request.
 */
public final class DownloadTaskFactory {
    private DownloadTaskFactory() {
    }

    public static DownloadTask create(Context context, DownloadRequest request) {
        DownloadTask task = new DownloadTask(request);
        try {
            task.start(context.getApplicationContext());
        } catch (RuntimeException ignored) {
            // No download manager on this device, or the url is not downloadable.
        }
        return task;
    }
}
