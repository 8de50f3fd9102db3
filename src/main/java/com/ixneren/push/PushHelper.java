/*
 * Turns incoming push payloads into either a launched landing page or a status-bar notification.
 * push opens the landing Intent directly unless id is "1", in which case it posts an ongoing
 * custom-layout notification keyed by the url's hash. showNotification raises a cached in-app
 * message count, reports it to ListenerRegistry, and only when GlobalApp counts no open activity
 * posts a notification whose tap opens the landing page. Landing Intents come from
 * PushLandingActivity.createIntent, and the buildLandingIntent helpers record network availability
 * at build time.
 */
package com.ixneren.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ixneren.reader.ui.listener.ListenerRegistry;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.log.WebViewLog;
import com.cysanor.mt.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushHelper {
    private static final String TAG = "PushHelper";
    private static final String CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String CHANNEL_NAME = "PUSH_NOTIFY_NAME";
    private static NotificationManager notificationManager;

    private PushHelper() {
    }

    /**
     * Both branches build the landing Intent with url passed as packageName and message as
     * titleName; a null Intent ends the call with nothing posted or launched.
     */
    public static void push(Context context, PushProvider provider, PushType type, String msgId, String id,
                            String message, String pushtype, String url, String content_js) {
        if (id != null && id.equals("1")) {
            Intent intent = buildLandingIntent(context, provider, type, msgId, url, message, content_js);
            if (intent == null)
                return;
            // Equal urls give equal ids, so a later push for the same url replaces the earlier
            // notification; a null url throws inside the try, and id 0 is used.
            int notificationId = 0;
            try {
                notificationId = url.hashCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            postNotification(context, message, pushtype, notificationId, intent);
        } else {
            Intent intent = buildLandingIntent(context, provider, type, msgId, url, message, content_js);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    public static void showNotification(Context context, PushType type, String msgId, String id,
                                        String message, String pushtype, String url, String content_js) {
        long[] vibrate = {0, 500, 1000, 1500};
        int smallIcon = com.xiadu.book.R.mipmap.logo;
        // The id is msgId's first six characters parsed as an int, so "123456789" gives 123456; a
        // shorter or non-numeric msgId is caught and leaves 0, and such notifications replace one
        // another.
        int mNotificationId = 0;
        try {
            mNotificationId = Integer.parseInt(msgId.substring(0, 6));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count is kept as a string under "StandInsideMessage"; a null or empty value starts
        // at 0 and each call adds one, so a stored "4" becomes "5" and 5 is reported.
        int num = 0;
        String hadID = AppCacheManager.getInstance(context).getString("StandInsideMessage");
        if (!TextUtils.isEmpty(hadID))
            num = Integer.parseInt(hadID);
        WebViewLog.debug("StandInsideMessage", "get" + String.valueOf(num));
        num = num + 1;
        WebViewLog.debug("StandInsideMessage", "add" + String.valueOf(num));
        AppCacheManager.getInstance(context).putString("StandInsideMessage", String.valueOf(num));

        int activityCount = GlobalApp.getInstance().getActivityCount();

        // Listeners get the new count even when no notification follows.
        ListenerRegistry.notifyMessageCount(num);

        // While any activity is open, the message is only counted, not shown.
        if (activityCount > 0)
            return;

        // The notification id is the request code, so each notification keeps its own PendingIntent
        // and opens its own message.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, mNotificationId, PushLandingActivity.createIntent(context, type, msgId, pushtype, url, false, id, content_js), PendingIntent.FLAG_UPDATE_CURRENT);

        // When pushtype is "1" no content intent is attached, so a tap opens nothing; id serves as
        // the ticker and as the custom view's title.
        NotificationUtils notificationUtils = new NotificationUtils(context)
                        .setOngoing2(false)
                        .setContentIntent(pushtype.equals("1") ? null : pendingIntent)
                        .setTicker(id)
                        .setContent(buildStyleView(context, id, message))
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setPriority2(Notification.PRIORITY_DEFAULT)
                        .setVibrate(vibrate);

        // An empty id falls back to the app name as title, and a null or empty message becomes
        // empty text.
        notificationUtils.show(mNotificationId,
                TextUtils.isEmpty(id) ? GlobalApp.getInstance().getString(R.string.app_name) : id,
                TextUtils.isEmpty(message) ? "" : message, smallIcon);
    }

    /**
     * Posts an ongoing notification whose custom layout shows message as title and pushtype as
     * name; build2 is used so the id can be passed to notify here.
     */
    private static void postNotification(Context context, String message, String pushtype, int notificationId, Intent intent) {
        RemoteViews view = new RemoteViews(context.getPackageName(), com.xiadu.book.R.layout.notification);
        view.setTextViewText(com.xiadu.book.R.id.notification_title, message);
        view.setTextViewText(com.xiadu.book.R.id.notification_name, pushtype);
        view.setImageViewResource(com.xiadu.book.R.id.notification_icon, com.xiadu.book.R.mipmap.logo);
        // With the notification id as request code and FLAG_UPDATE_CURRENT, a repeat push for the
        // same id refreshes the extras of the existing PendingIntent instead of keeping old ones.
        PendingIntent pi = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils notificationUtils = new NotificationUtils(context)
                .setContent(view)
                .setContentIntent(pi)
                .setOngoing2(true);
        Notification build2 = notificationUtils.build2(message, pushtype, com.xiadu.book.R.mipmap.logo);
        notificationUtils.getNotificationManager().notify(notificationId, build2);
    }

    /**
     * Fills the layout with the msgId parameter as title, the url parameter as content and the
     * current time as 24-hour hours and minutes; showNotification passes id and message into these
     * two parameters.
     */
    private static RemoteViews buildStyleView(Context context, String msgId, String url) {
        //时间格式化
        DateFormat sdf2 = new SimpleDateFormat("HH:mm");
        String mContentTime = sdf2.format(new Date());
        //通知栏自定义视图
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), com.xiadu.book.R.layout.notification2);
        smallRemoteView.setTextViewText(R.id.push_notification_style_1_title, msgId);
        smallRemoteView.setTextViewText(R.id.push_notification_style_1_content, url);
        smallRemoteView.setTextViewText(R.id.push_notification_style_1_date, sdf2.format(new Date()));
        return smallRemoteView;
    }

    /**
     * Launches the landing page at once, with no provider and networkAvailable passed as false.
     */
    public static void startLandingActivity(Context context, PushType type, String msgId, String id,
                                            String message, String pushtype, String url, String content_js) {
        Intent intent = PushLandingActivity.createIntent(context, type, msgId, pushtype, url, false, id, content_js);
        context.startActivity(intent);
    }

    /**
     * Checks connectivity at call time and passes the result, with the provider, into the landing
     * Intent.
     */
    public static Intent buildLandingIntent(Context context, PushProvider provider,
                                            PushType type, String msgId, String packageName, String titleName, String content) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        return PushLandingActivity.createIntent(context, provider, type, msgId, packageName, networkAvailable, titleName, content);
    }

    /**
     * Same as buildLandingIntent but also forwards extra; titleName and packageName reach
     * createIntent in that order.
     */
    public static Intent buildLandingIntentWithExtra(Context context, PushProvider provider,
                                                     PushType type, String msgId, String titleName, String packageName, String content, String extra) {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
        return PushLandingActivity.createIntent(context, provider, type, msgId, titleName, networkAvailable, packageName, content, extra);
    }

    public enum PushType {
        //通知点击
        Notification,
        //透传
        Message,
        //站内信
        StandInsideMessage
    }

    /**
     * Which push service delivered the message; passed through to the landing Intent.
     */
    public enum PushProvider {
        JPush,
        GeTui,
        UPush
    }
}
