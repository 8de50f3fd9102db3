package com.ixneren.readerapi.network;

import com.ixneren.readerapi.utils.NetworkUtils;

import java.io.IOException;

/** Downloads a file into the download folder in the background. */
public final class FileDownloader {
    private FileDownloader() {
    }

    public static void download(final String url) {
        if (url == null || url.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkUtils.downloadFile(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "file-download").start();
    }
}
