/*
 * Downloads an APK to the given directory and file name, shows progress and the result on the
 * shared AdvertisementService.notifier, and on success opens the system installer. onStart sets
 * the notification layout before progress updates arrive. downloadProgress writes the current and
 * total sizes as text. onSuccess builds an install intent, attaches it to the notification, starts
 * it at once and clears the service's downloading flag.
 */
package com.ixneren.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;

import com.ixneren.reader.ui.util.GlobalApp;
import com.common.libraries.log.LogUtils;
import com.cysanor.base.okutil.callback.FileCallback;
import com.cysanor.base.okutil.model.Progress;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.xiadu.book.R;

import java.io.File;

class ApkDownloadCallback extends FileCallback {

    /**
     * The hosting service provides the context for size formatting, FileProvider and
     * startActivity, and it owns the downloading flag.
     */
    final AdvertisementService service;
    ApkDownloadCallback(AdvertisementService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void downloadProgress(Progress progress) {
        // Formatter turns the raw byte counts into readable size strings for the status text.
        String text = "下载(" + Formatter.formatFileSize(service.getApplicationContext(), progress.currentSize)
                + "/" + Formatter.formatFileSize(service.getApplicationContext(), progress.totalSize) + ")";

        AdvertisementService.notifier.updateStatus(text, null);
    }

    @Override
    public void onError(Response<File> response) {
        AdvertisementService.notifier.updateStatus("下载失败", null);

        LogUtils.debug("OkHttpUtils", response.message());
    }

    @Override
    public void onStart(Request<File, ? extends Request> request) {
        LogUtils.info("OkHttpUtils", "startdown" + request.getBaseUrl());
        AdvertisementService.notifier.setLayout(R.layout.download_notify_layout);
    }

    @Override
    public void onSuccess(Response<File> response) {
        File apkFile = response.body();
        LogUtils.info("OkHttpUtils", apkFile.getAbsolutePath());
        // A response whose file is missing on disk is reported as a failed download.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from a service context rather
            // than an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = GlobalApp.getContext().getPackageName() + ".fileprovider";
                uri = FileProvider.getUriForFile(service, authority, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            // The notification holds the same intent, so tapping it later reopens the installer.
            AdvertisementService.notifier.updateStatus("下载完成,点击安装", intent);


            service.startActivity(intent);

            // Marks the service as no longer downloading once the installer has been launched.
            if (service.downloading) {
                service.downloading = false;
            }

        } else {
            AdvertisementService.notifier.updateStatus("下载失败", null);
        }
    }
}
