package com.ixneren.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import ad.internal.HttpRequests;

import com.ixneren.ads.utils.ApkDownloader;
import com.xiadu.book.R;

import java.io.File;

/**
 * Downloads the app of a download ad (the url in "Down_App_Action") and offers to install it; the
 * progress is shown in a notification. One download at a time.
 */
public class AdvertisementService extends Service {

    /** The download notification, shared with the download callback. */
    static final DownloadNotifier notifier = new DownloadNotifier();

    boolean downloading;

    @Override
    public void onCreate() {
        super.onCreate();
        notifier.attach(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("Down_App_Action");
        if (!TextUtils.isEmpty(url) && !downloading) {
            downloading = true;
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = getCacheDir();
            }
            String name = ApkDownloader.getFileName(url);
            if (TextUtils.isEmpty(name)) {
                name = "ad_download.apk";
            }
            HttpRequests.<File>get(url).execute(new ApkDownloadCallback(this, dir.getAbsolutePath(), name));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Notification of the running download: its layout, a status line and a tap action. */
    static final class DownloadNotifier {
        private static final String CHANNEL = "ad_download";
        private static final int ID = 0xAD10;

        private Context context;
        private int layout;

        void attach(Context context) {
            this.context = context;
        }

        void setLayout(int layout) {
            this.layout = layout;
        }

        void updateStatus(String text, Intent intent) {
            if (context == null) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, "下载", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentText(text).setOnlyAlertOnce(true);
            if (layout != 0) {
                RemoteViews views = new RemoteViews(context.getPackageName(), layout);
                views.setTextViewText(R.id.download_notify_text, text);
                builder.setContent(views);
            }
            if (intent != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                builder.setAutoCancel(true);
            }
            manager.notify(ID, builder.build());
        }
    }
}
