package com.ixneren.readerapi.network;

import com.ixneren.readerapi.utils.NetworkUtils;

import java.io.IOException;

/** Downloads a file into the download folder; the caller runs it off the main thread. */
public final class FileDownloader {
    private FileDownloader() {
    }

    /** True when the file was saved. */
    public static boolean download(final String url) {
        if (url == null || url.isEmpty()) return false;
        try {
            return NetworkUtils.downloadFile(url);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
