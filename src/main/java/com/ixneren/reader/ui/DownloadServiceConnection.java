package com.ixneren.reader.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixneren.readerapi.content.ChapterDownloadManager;

/** Keeps the main frame's reference to the chapter download service while it is bound. */
class DownloadServiceConnection implements ServiceConnection {
    final FrameActivity activity;

    DownloadServiceConnection(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof ChapterDownloadManager.LocalBinder) {
            activity.mRemoteService = ((ChapterDownloadManager.LocalBinder) service).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mRemoteService = null;
    }
}
