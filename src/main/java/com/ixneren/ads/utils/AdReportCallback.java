package com.ixneren.ads.utils;

/**
 * Progress of an apk download (ApkDownloader): started with its size, percent done, finished or
 * failed; each call names the apk file.
 */
public interface AdReportCallback {

    void onStart(String apkName, long size);

    void onProgress(String apkName, int percent);

    void onSuccess(String apkName);

    void onFail(String apkName);
}
