/*
 * Started service that turns each start intent into a download-task command. It reads an action
 * code, a task id and a status from the intent. The shared download controller from AdSdkHolder
 * then changes or removes the task, and for some actions the matching notification is cancelled.
 */
package com.fenvozo.ffmob.aggregation.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import adsdk.mediation.core.platform.reward.sdk.AdSdkHolder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing action extra defaults to 0, which only cancels a notification; a missing id
        // defaults to -1.
        int action = intent.getIntExtra("action", 0);
        long id = intent.getLongExtra("id", -1);
        int status = intent.getIntExtra("internalStatusKey", -1);
        TTGlobalAppDownloadController downloadController = AdSdkHolder.get().getGlobalAppDownloadController(getApplicationContext());
        // Without a controller nothing happens, not even the notification cancel that actions 0, 3
        // and 4 perform.
        if (downloadController == null) {
            return;
        }
        // Codes 1 and 2 only change the status, 3 cancels the notification and then changes the
        // status, and 4 removes the task and then cancels the notification; other codes do
        // nothing.
        switch (action) {
            case 0: {
                cancelNotification(id);
                break;
            }
            case 1:
            case 2: {
                downloadController.changeDownloadStatus(status, id);
                break;
            }
            case 3: {
                cancelNotification(id);
                downloadController.changeDownloadStatus(status, id);
                break;
            }
            case 4: {
                downloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
            }
        }

    }

    private void cancelNotification(long id) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Notification ids are ints, so the long id keeps only its low 32 bits: 4294967297 becomes
        // 1.
        manager.cancel((int) id);
    }
}
