/*
 * Handles JPush broadcasts by action. Registration posts the ID and tags. A custom message has its
 * EXTRA JSON parsed: type "1" goes to PushHelper.push and type "2" becomes an in-app notification,
 * and the arrival is tracked. A received notification is only tracked. An opened notification
 * launches a landing screen and, for type "2", lowers the cached unread count. A connection change
 * refreshes tags when connected. The pushFrom field is the only state kept between calls on the
 * same instance.
 */
package com.ixneren.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneren.push.PushHelper;
import com.ixneren.reader.ui.listener.ListenerRegistry;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.AppCacheManager;
import com.common.libraries.log.WebViewLog;
import com.common.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    /**
     * Starts as "api" and is overwritten only when a payload carries a non-null push_from, so a
     * later broadcast on the same instance without that key reuses the previous value.
     */
    private String pushFrom = "api";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        //注册
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            // If the ID is empty, postRegistrationId returns without doing anything, but tags are
            // still updated.
            String regId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");

            WebViewLog.info(TAG, "registration id: " + regId);
            JPushManager.postRegistrationId(regId);
            JPushManager.updateTags();
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {

            Bundle bundle = intent.getExtras();
            Logger.print(TAG, bundle.toString());
            String eventId = bundle.getString("cn.jpush.android.MSG_ID");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.TITLE");
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            // A message with an empty EXTRA is logged but neither dispatched nor tracked.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    // notification_type defaults to "1" when the key is missing or null. A value
                    // other than "1" or "2" matches no case, but it is still tracked below.
                    String notificationType = "1";
                    if (json.has("notification_type") && !json.isNull("notification_type")) {
                        notificationType = json.optString("notification_type");
                    }
                    switch (notificationType) {
                        //透传
                        case "1":
                            // Stays null when the key is missing, unlike the NOTIFICATION_RECEIVED
                            // branch, where it defaults to "".
                            String actionData = null;
                            if (json.has("action_data") && !json.isNull("action_data")) {
                                actionData = json.optString("action_data");
                            }

                            if (json.has("push_from") && !json.isNull("push_from")) {
                                pushFrom = json.optString("push_from");
                            }
                            WebViewLog.debug(TAG, "MESSAGE_RECEIVED" + extra);
                            // The type is always passed as the literal "1", whatever the JSON
                            // held.
                            PushHelper.push(context, PushHelper.PushProvider.JPush, PushHelper.PushType.Message, bundle.getString("cn.jpush.android.MSG_ID"), "1", title, msg, actionData, pushFrom);
                            break;
                        case "2":
                            // Page fields default to "" so that showNotification never receives
                            // null for them.
                            String page_type = "";
                            if (json.has("page_type") && !json.isNull("page_type")) {
                                page_type = json.optString("page_type");
                            }
                            String page_value = "";
                            if (json.has("page_value") && !json.isNull("page_value")) {
                                page_value = json.optString("page_value");
                            }
                            PushHelper.showNotification(context, PushHelper.PushType.StandInsideMessage, bundle.getString("cn.jpush.android.MSG_ID"), title, msg, page_type, page_value, pushFrom);
                            break;
                    }
                    // Reached for every parsed message. The message text goes in the third
                    // tracking argument and the notification type in the fourth, with an empty
                    // strategy.
                    SensorsTracker.getInstance().trackPushEvent("pushArrived", eventId, msg, notificationType, title, pushFrom,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            //通知到达
            Bundle bundle = intent.getExtras();
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msg = bundle.getString("cn.jpush.android.ALERT");

            String eventId = bundle.getString("cn.jpush.android.MSG_ID");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // These default to "" so tracking gets non-null strings even without EXTRA or after a
            // parse failure.
            String actionData = "";
            String strategy = "";
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    String notificationType = "1";
                    if (json.has("notification_type") && !json.isNull("notification_type")) {
                        notificationType = json.optString("notification_type");
                    }
                    switch (notificationType) {
                        case "1":
                            if (json.has("action_data") && !json.isNull("action_data")) {
                                actionData = json.optString("action_data");
                            }

                            if (json.has("push_from") && !json.isNull("push_from")) {
                                pushFrom = json.optString("push_from");
                            }
                            // When a strategy is present, the alert text replaces the title for
                            // tracking. For example, title "A" and alert "B" are reported with
                            // title "B".
                            if (json.has("strategy") && !json.isNull("strategy")) {
                                strategy = json.optString("strategy");
                                // 带策略的推送以通知内容作为标题上报
                                title = msg;
                            }
                            break;
                        // Type "2" extracts nothing, so it is tracked with the defaults.
                        case "2":
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Tracking runs for every received notification, including those without EXTRA. The
            // action-name label takes the place of the notification type.
            String eventType = "ACTION_NOTIFICATION_RECEIVED";
            SensorsTracker.getInstance().trackPushEvent("pushArrived", eventId, actionData, eventType, title, pushFrom, strategy);

            WebViewLog.info(TAG, "cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            //点击通知
            WebViewLog.info(TAG, "cn.jpush.android.intent.NOTIFICATION_OPENED");

            Bundle bundle = intent.getExtras();
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            //getTitle
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msg = bundle.getString("cn.jpush.android.ALERT");

            // Without EXTRA, opening a notification launches nothing.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject json = new JSONObject(extra);
                    String notificationType = "1";
                    if (json.has("notification_type") && !json.isNull("notification_type")) {
                        notificationType = json.optString("notification_type");
                    }
                    // action_data and push_from are read before the switch. Only type "1" uses
                    // actionData, while pushFrom reaches both landing paths.
                    String actionData = null;
                    if (json.has("action_data") && !json.isNull("action_data")) {
                        actionData = json.optString("action_data");
                    }

                    if (json.has("push_from") && !json.isNull("push_from")) {
                        pushFrom = json.optString("push_from");
                    }

                    switch (notificationType) {
                        case "1":
                            String strategy;
                            // Without a strategy, the title replaces the alert text. For example,
                            // title "A" and alert "B" send "A" to the landing intent.
                            if (json.has("strategy") && !json.isNull("strategy")) {
                                strategy = json.optString("strategy");
                            } else {
                                strategy = "";
                                // 无策略时以标题作为内容
                                msg = title;
                            }
                            Logger.print(TAG, pushFrom + "-->" + strategy);
                            Intent intent1 = PushHelper.buildLandingIntentWithExtra(context, PushHelper.PushProvider.JPush, PushHelper.PushType.Notification, bundle.getString("cn.jpush.android.MSG_ID"), actionData, msg, pushFrom, strategy);
                            context.startActivity(intent1);
                            break;
                        case "2":

                            String page_type = "";
                            if (json.has("page_type") && !json.isNull("page_type")) {
                                page_type = json.optString("page_type");
                            }
                            String page_value = "";
                            if (json.has("page_value") && !json.isNull("page_value")) {
                                page_value = json.optString("page_value");
                            }
                            // Unread in-app messages are cached as a string. Opening one lowers
                            // the count by one, with a floor of zero: "3" becomes 2, and "0" or an
                            // empty value becomes 0. Listeners then get the new count.
                            String messageCountVal = AppCacheManager.getInstance(context).getString("StandInsideMessage");
                            int messageCount = 0;
                            if (!TextUtils.isEmpty(messageCountVal)) {
                                messageCount = Integer.parseInt(messageCountVal);
                            }
                            messageCount = messageCount > 0 ? messageCount - 1 : 0;
                            AppCacheManager.getInstance(context).putString("StandInsideMessage", String.valueOf(messageCount));
                            ListenerRegistry.notifyMessageCount(messageCount);
                            PushHelper.startLandingActivity(context, PushHelper.PushType.StandInsideMessage, bundle.getString("cn.jpush.android.MSG_ID"), title, msg, page_type, page_value, pushFrom);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {

            Bundle bundle = intent.getExtras();
            // Defaults to false when the extra is missing, so tags are re-sent only on a confirmed
            // connect.
            boolean connected = bundle.getBoolean("cn.jpush.android.CONNECTION_CHANGE", false);
            if (connected) {
                JPushManager.updateTags();
            }
        }
    }
}
