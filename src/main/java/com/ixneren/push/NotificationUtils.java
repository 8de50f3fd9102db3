/*
 * Builds and posts notifications from settings gathered through chained setters, each of which
 * stores one field and returns this, so setters must be called before building. On API 26 and
 * above the constructor registers a high-importance channel, and notifications are built with the
 * framework builder on that channel; below that, NotificationCompat.Builder is used. show builds
 * and posts under a caller-given id, while build2 only returns the built Notification. Both OR any
 * flags from setFlags into the result, and the NotificationManager is fetched lazily and cached.
 */
package com.ixneren.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationUtils extends ContextWrapper {

    private static final String CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String CHANNEL_NAME = "PUSH_NOTIFY_NAME";

    private NotificationManager notificationManager;

    /**
     * On API 26 and above the channel is registered on every construction, because createBuilder
     * names it by CHANNEL_ID and a notification there needs an existing channel.
     */
    public NotificationUtils(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    /**
     * Sets up lights, lock-screen hiding, vibration with the given pattern and Do Not Disturb
     * bypass, then registers the channel through the cached manager.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel() {
        //创建一个渠道info
        NotificationChannel notificationChannel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
        );

        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);                     //闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);    //锁屏时不显示通知内容
        notificationChannel.canShowBadge();                         //桌面launcher消息角标
        notificationChannel.enableVibration(true);                  //振动

        notificationChannel.getAudioAttributes();                   //获取系统通知响铃声音的配置
        notificationChannel.getGroup();                             //获取通知渠道组
        notificationChannel.setBypassDnd(true);                     //设置可以绕过，请勿打扰模式
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200}); //振动的模式，震动频率

        getNotificationManager().createNotificationChannel(notificationChannel);    //最后在notificationmanager中创建该通知渠道
    }

    /**
     * 发送通知
     */
    public void show(int notificationId, String title, String content, int smallIcon) {
        // Both branches read the same stored fields, so only setters called before this point
        // affect this notification.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = createBuilder(title, content, smallIcon);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(title, content, smallIcon);
            notification = builder.build();
        }

        // Flags are ORed in after building, so bits the builder already set, such as auto-cancel,
        // are kept; setFlags(Notification.FLAG_NO_CLEAR) adds that bit next to FLAG_AUTO_CANCEL.
        if (extraFlags != null && extraFlags.length > 0) {
            for (int i = 0; i < extraFlags.length; i++) {
                notification.flags |= extraFlags[i];
            }
        }

        getNotificationManager().notify(notificationId, notification);// id区分消息的id。相同id的通知会覆盖之前的通知
    }

    /**
     * Created on first use and cached, so createChannel, show, cancelAll2 and callers of this
     * getter share one manager per object.
     */
    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Used only on API 26 and above, where the channel id ties the notification to the channel
     * from createChannel; title, text, icon, ongoing, priority and alert-once are always applied,
     * the rest only when set.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder createBuilder(String title, String content, int smallIcon) {
        Notification.Builder builder =
                new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(smallIcon)
                        .setOngoing(ongoing)
                        .setPriority(priority)
                        .setOnlyAlertOnce(onlyAlertOnce);
        // Auto-cancel is forced on, so a tap removes the notification as it fires the content
        // intent.
        builder.setAutoCancel(true);

        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // An empty ticker, the field's default, is skipped the same as null.
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        // Zero marks "not set" and keeps the builder's own time.
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        // Zero means no DEFAULT_ bits are requested, so the call is skipped.
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        return builder;
    }

    /**
     * Removes all notifications this app has posted, not only those built by this object.
     */
    public void cancelAll2() {
        getNotificationManager().cancelAll();
    }

    /**
     * Builds exactly as show does but returns the Notification instead of posting it, so the
     * caller chooses the id and posts it; PushHelper.postNotification uses it this way.
     */
    public Notification build2(String title, String content, int smallIcon) {
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = createBuilder(title, content, smallIcon);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = createCompatBuilder(title, content, smallIcon);
            notification = builder.build();
        }

        if (extraFlags != null && extraFlags.length > 0) {
            for (int i = 0; i < extraFlags.length; i++) {
                notification.flags |= extraFlags[i];
            }
        }
        return notification;
    }

    /**
     * Used below API 26, where priority rather than channel importance sets how prominently the
     * notification shows; optional fields are applied only when set, as in createBuilder.
     */
    private NotificationCompat.Builder createCompatBuilder(String title, String content, int smallIcon) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this.getApplicationContext());
        } else {
            builder = new NotificationCompat.Builder(this.getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(smallIcon);
        // The stored priority is set after the branch above, so it is the value that takes effect.
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);

        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    /**
     * Read at build time by both builders; the defaults give a dismissible notification with no
     * custom view, tap action, ticker, time, sound, defaults or vibrate pattern.
     */
    private boolean ongoing = false;
    private RemoteViews contentView = null;
    private PendingIntent contentIntent = null;
    private String ticker = "";
    private int priority = Notification.PRIORITY_DEFAULT;
    private boolean onlyAlertOnce = false;
    private long when = 0;
    private Uri sound = null;
    private int defaults = 0;
    private long[] vibrate = null;
    /**
     * Null until setFlags is called; show and build2 skip the OR step while it is null or empty.
     */
    private int[] extraFlags;

    /**
     * 设置常驻。如果设置了常驻，就是手动无法滑动通知消除
     */
    public NotificationUtils setOngoing2(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /**
     * 自定义通知界面，需要提前定义好view
     */
    public NotificationUtils setContent(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * 通知在状态栏的显示，点击后跳转的页面。通过PendingIntent.getActivity()
     */
    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    /**
     * 设置显示在通知栏的文字，出现在点系统的时候，一般不能超过3行。否则可能看不清，
     */
    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    /**
     * Epoch milliseconds shown as the notification time; 0 keeps the builder's own time.
     */
    public NotificationUtils setWhen(long when) {
        this.when = when;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    /**
     * Takes Notification.DEFAULT_* bits; 0 applies none.
     */
    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    /**
     * Android vibrate pattern: a starting delay followed by alternating on and off durations in
     * milliseconds.
     */
    public NotificationUtils setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /**
     * Takes Notification.PRIORITY_* values, starting at PRIORITY_DEFAULT.
     */
    public NotificationUtils setPriority2(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Replaces earlier flags rather than adding to them; a call with no arguments stores an empty
     * array, which show and build2 skip.
     */
    public NotificationUtils setFlags(int... flags) {
        this.extraFlags = flags;
        return this;
    }

    /**
     * When true, posting again under the same id updates the notification without sounding or
     * vibrating again.
     */
    public NotificationUtils setOnlyAlertOnce2(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }
}
