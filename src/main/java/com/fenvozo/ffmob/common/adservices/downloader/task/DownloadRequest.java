package com.fenvozo.ffmob.common.adservices.downloader.task;

import org.json.JSONArray;

/**
 * An app download an ad started: the file and the monitor urls to report at its start, its end
 * and the install.
 */
public class DownloadRequest {
    final String title;
    final String description;
    final String url;
    final String mimeType;
    final JSONArray startMonitors;
    final JSONArray finishMonitors;
    final JSONArray installMonitors;

    DownloadRequest(String title, String description, String url, String mimeType,
                    JSONArray startMonitors, JSONArray finishMonitors, JSONArray installMonitors) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.mimeType = mimeType;
        this.startMonitors = startMonitors;
        this.finishMonitors = finishMonitors;
        this.installMonitors = installMonitors;
    }
}
