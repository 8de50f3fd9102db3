package com.ixneren.player.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cysanor.player.player.AudioPlayer;
import com.ixneren.player.PlayerActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton for the listening notification: shows the chapter and the author with previous, back 15 s,
 * play/pause, forward 15 s, next and close buttons, and passes the taps to its NotificationCallbacks.
 * While a service is attached, the notification keeps it in the foreground.
 */
public class NotificationController {
    private static final String CHANNEL_ID = "player_channel";
    private static final int NOTIFICATION_ID = 0x5a11;
    private static final String ACTION_PREFIX = "com.ixneren.player.notification.";
    private static final String ACTION_PREVIOUS = ACTION_PREFIX + "PREVIOUS";
    private static final String ACTION_BACKWARD = ACTION_PREFIX + "BACKWARD";
    private static final String ACTION_PLAY_PAUSE = ACTION_PREFIX + "PLAY_PAUSE";
    private static final String ACTION_FORWARD = ACTION_PREFIX + "FORWARD";
    private static final String ACTION_NEXT = ACTION_PREFIX + "NEXT";
    private static final String ACTION_CLOSE = ACTION_PREFIX + "CLOSE";

    private static volatile NotificationController instance;

    private final Context context;
    private final NotificationManager notificationManager;
    private final CopyOnWriteArrayList<NotificationCallback> listeners = new CopyOnWriteArrayList<>();
    private Service service;
    private boolean showing;
    private boolean receiverRegistered;
    private String bookId;
    private String chapterName;
    private String author;

    private final BroadcastReceiver buttonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            for (NotificationCallback callback : listeners) {
                if (ACTION_PREVIOUS.equals(action)) {
                    callback.previous();
                } else if (ACTION_BACKWARD.equals(action)) {
                    callback.seekBackward();
                } else if (ACTION_PLAY_PAUSE.equals(action)) {
                    if (AudioPlayer.getInstance(context).isPlaying()) {
                        callback.pause();
                    } else {
                        callback.play();
                    }
                } else if (ACTION_FORWARD.equals(action)) {
                    callback.seekForward();
                } else if (ACTION_NEXT.equals(action)) {
                    callback.next();
                } else if (ACTION_CLOSE.equals(action)) {
                    callback.close();
                }
            }
            if (ACTION_CLOSE.equals(action)) {
                hide();
            } else if (showing) {
                show();
            }
        }
    };

    private NotificationController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationController getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationController.class) {
                if (instance == null) {
                    instance = new NotificationController(context);
                }
            }
        }
        return instance;
    }

    public void addListener(NotificationCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NotificationCallback listener) {
        listeners.remove(listener);
    }

    public void attachService(Service service) {
        this.service = service;
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_PREVIOUS);
            filter.addAction(ACTION_BACKWARD);
            filter.addAction(ACTION_PLAY_PAUSE);
            filter.addAction(ACTION_FORWARD);
            filter.addAction(ACTION_NEXT);
            filter.addAction(ACTION_CLOSE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(buttonReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(buttonReceiver, filter);
            }
            receiverRegistered = true;
        }
    }

    public void detachService(Service service) {
        if (this.service == service) {
            this.service = null;
        }
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(buttonReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            receiverRegistered = false;
        }
        listeners.clear();
    }

    /** The book and what the notification shows: the chapter's name as its title, the author as its text (the cover is not shown). */
    public void updateInfo(String bookId, String chapterName, String author, String coverUrl) {
        this.bookId = bookId;
        this.chapterName = chapterName;
        this.author = author;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        Notification notification = build();
        if (service != null) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        showing = true;
    }

    public void hide() {
        if (service != null) {
            service.stopForeground(true);
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        showing = false;
    }

    private PendingIntent broadcast(String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressWarnings("deprecation")
    private Notification build() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "听书", NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(context, PlayerActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bookId != null) {
            open.putExtra(PlayerActivity.EXTRA_BOOK_ID, bookId);
        }
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        boolean playing = AudioPlayer.getInstance(context).isPlaying();
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(chapterName != null ? chapterName : "")
                .setContentText(author != null ? author : "")
                .setContentIntent(content)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, "上一章", broadcast(ACTION_PREVIOUS, 1))
                .addAction(android.R.drawable.ic_media_rew, "后退", broadcast(ACTION_BACKWARD, 2))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        playing ? "暂停" : "播放", broadcast(ACTION_PLAY_PAUSE, 3))
                .addAction(android.R.drawable.ic_media_ff, "快进", broadcast(ACTION_FORWARD, 4))
                .addAction(android.R.drawable.ic_media_next, "下一章", broadcast(ACTION_NEXT, 5))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "关闭", broadcast(ACTION_CLOSE, 6))
                .setDeleteIntent(broadcast(ACTION_CLOSE, 6));
        return builder.build();
    }
}
