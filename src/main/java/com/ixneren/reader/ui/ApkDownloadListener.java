package com.ixneren.reader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.DownloadUpdateTask;
import com.ixneren.readerapi.common.GlobalConstants;

import java.io.File;

/** Shows the new package's download progress, then hands the downloaded file to the installer. */
class ApkDownloadListener implements DownloadUpdateTask.DownloadListener2 {
    final FrameActivity activity;

    ApkDownloadListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.m_progress == null) {
            activity.m_progress = new ProgressDialog(activity);
            activity.m_progress.setCancelable(false);
        }
        activity.m_progress.setMessage("正在下载... 0 %");
        activity.m_progress.show();
    }

    @Override
    public void onProgress(String... values) {
        if (activity.m_progress != null && values != null && values.length > 0) {
            activity.m_progress.setMessage(values[0]);
        }
    }

    @Override
    public void onFinished(Boolean result) {
        if (activity.m_progress != null && activity.m_progress.isShowing()) {
            activity.m_progress.dismiss();
        }
        if (result == null || !result) {
            ToastUtil.showToast("下载失败，请稍后重试");
            return;
        }
        File apk = new File(GlobalConstants.APK_DOWNLOAD_PATH + "/" + GlobalApp.getInstance().getAppId() + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("无法安装更新");
        }
    }
}
