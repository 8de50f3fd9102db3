package com.fenvozo.ffmob.common.adservices.downloader.task;

import org.json.JSONArray;

/**
 * Builds a DownloadRequest.
 */
public final class DownloadRequestBuilder {
    private DownloadRequestBuilder() {
    }

    public static DownloadRequest build(String title, String description, String url, String mimeType,
                                        JSONArray startMonitors, JSONArray finishMonitors, JSONArray installMonitors) {
        return new DownloadRequest(title, description, url, mimeType, startMonitors, finishMonitors, installMonitors);
    }
}
