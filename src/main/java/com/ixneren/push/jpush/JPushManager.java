/*
 * Wraps the JPush SDK for app-wide setup and registration reporting. init configures the SDK,
 * creates the Android 8+ notification channel, posts the current registration ID and sets tags, in
 * that order. postRegistrationId uses the ID stored in AdManager as a dedupe marker. That marker
 * is written only by RegistrationIdCallback once the server answers code 0, so a failed or skipped
 * upload is retried on the next call. resetRegistrationId clears the marker to force a resend, and
 * updateTags is also called from JPushReceiver on registration and reconnection.
 */
package com.ixneren.push.jpush;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ad.internal.HttpRequests;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;

import java.util.HashSet;
import java.util.Set;

public class JPushManager {

    /**
     * AdManager key for the last registration ID the server accepted; RegistrationIdCallback
     * writes the same literal, so both must change together.
     */
    private static final String REGISTRATION_ID_KEY = "JPUSH_REGISTION_ID";
    private static final String TAG = "JPush";

    private JPushManager() {
    }

    public static String getRegistrationId() {
        return JPushInterface.getRegistrationID(GlobalApp.getInstance());
    }

    /**
     * The SDK's crash handler is stopped and debug logging is set (on only when
     * WebViewLog.isRelease is false) before init. If the registration ID is still empty right
     * after init, postRegistrationId returns early and JPushReceiver posts the ID when the
     * REGISTRATION broadcast arrives.
     */
    public static void init() {
        JPushInterface.stopCrashHandler(GlobalApp.getInstance());

        JPushInterface.setDebugMode(!WebViewLog.isRelease);
        JCoreInterface.setDebugMode(!WebViewLog.isRelease);
        JPushInterface.init(GlobalApp.getInstance());
        JPushInterface.setChannel(GlobalApp.getInstance(), GlobalApp.getInstance().getChannel());


        createNotificationChannel(GlobalApp.getInstance());
        postRegistrationId(getRegistrationId());
        updateTags();
    }

    /**
     * Emptying the stored marker makes the equality check in postRegistrationId fail, so the
     * current ID is uploaded again even if it has not changed.
     */
    public static void resetRegistrationId() {
        AdManager.getInstance().putString(REGISTRATION_ID_KEY, "");
        postRegistrationId(getRegistrationId());
    }

    /**
     * 适配android 8.0通知
     *
     * @param context
     */
    private static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26 (O); on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The group ID given here must match the one passed to setGroup below, or the
                // channel is not placed in this group.
                NotificationChannelGroup group = new NotificationChannelGroup("MyGroupId", "类别");
                mNotificationManager.createNotificationChannelGroup(group);
                // The channel ID is the app's package name, and its importance is high.
                NotificationChannel mChannel = new NotificationChannel(GlobalApp.getInstance().getPackageName(), "AppNotification", NotificationManager.IMPORTANCE_HIGH);


                mChannel.setGroup("MyGroupId");
                mChannel.enableLights(false);
                mChannel.enableVibration(true);

                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }


    public static void postRegistrationId(final String registrationId) {
        // A null or empty ID does nothing, not even the SensorsTracker registration.
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }

        SensorsTracker.getInstance().registerClientId(registrationId);
        // The ID goes to SensorsTracker first, even when the upload is skipped. The upload is
        // skipped when the ID equals the last accepted one, or when getUserId() is -1.
        if (registrationId.equals(AdManager.getInstance().getString(REGISTRATION_ID_KEY)) || GlobalApp.getInstance().getUserId() == -1) {
            return;
        }
        Logger.print(TAG, "postRegistrationId" + registrationId);

        // The ID is sent as the "jgid" query parameter. RegistrationIdCallback keeps its own copy
        // of the ID so it can store exactly this value on success.
        HttpRequests.get(UrlManager.ApiEndpoints.getRegisterIdUrl().toString())
                .params("jgcid", registrationId)
                .execute(new RegistrationIdCallback(registrationId));
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void reportNotificationOpened(Context context, String id) {
        JPushInterface.reportNotificationOpened(context, id);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * The set is rebuilt on each call from the channel tag and the version tag; if the two strings
     * are equal, the HashSet holds one tag.
     */
    public static void updateTags() {
        Set<String> set = new HashSet<String>();
        set.add(GlobalApp.getInstance().getChannelTag());
        set.add(GlobalApp.getInstance().getVersionTag());

        JPushInterface.setTags(GlobalApp.getInstance(), 0, set);
    }

}
