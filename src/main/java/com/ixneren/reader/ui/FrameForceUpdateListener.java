package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.reader.ui.dialog.VersionUpdateDialog;

/** "Update" in the version dialog downloads the new package from the version's url. */
class FrameForceUpdateListener implements VersionUpdateDialog.VersionUpdateListener {
    final FrameActivity activity;

    FrameForceUpdateListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateClick() {
        if (activity.versionInfo != null && !TextUtils.isEmpty(activity.versionInfo.getUrl())) {
            activity.downloadApk(activity.versionInfo.getUrl());
        }
    }
}
