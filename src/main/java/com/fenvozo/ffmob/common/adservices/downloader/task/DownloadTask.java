package com.fenvozo.ffmob.common.adservices.downloader.task;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenvozo.ffmob.common.tracking.AdClickHandler;

import org.json.JSONArray;

/**
 * One app download handed to the system download manager; its start monitors are reported when it
 * is enqueued.
 */
public class DownloadTask {
    private final DownloadRequest request;
    private long downloadId = -1;

    DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    void start(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || TextUtils.isEmpty(request.url)) {
            return;
        }
        DownloadManager.Request r = new DownloadManager.Request(Uri.parse(request.url));
        if (!TextUtils.isEmpty(request.mimeType)) {
            r.setMimeType(request.mimeType);
        }
        if (!TextUtils.isEmpty(request.title)) {
            r.setTitle(request.title);
        }
        if (!TextUtils.isEmpty(request.description)) {
            r.setDescription(request.description);
        }
        r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = manager.enqueue(r);
        AdClickHandler.getInstance().report(strings(request.startMonitors));
    }

    public long getDownloadId() {
        return downloadId;
    }

    static String[] strings(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.optString(i);
        }
        return out;
    }
}
