// Stand-in for the JPush SDK's JPushInterface. There is no push server here: init registers
// nothing, so the registration id stays empty (as before a real registration) and no message
// arrives. The settings it is given (channel, tags, stopped, badge) and the pages and opened
// notifications it is told of are kept for a test to read.
package cn.jpush.android.api;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class JPushInterface {
    private static boolean debugMode;
    private static boolean initialized;
    private static boolean stopped;
    private static String channel;
    private static int badgeNumber;
    private static Set<String> tags = Collections.emptySet();
    /** "resume:<page>" and "pause:<page>", in order. */
    public static final List<String> PAGE_EVENTS = new ArrayList<String>();
    /** Message ids reported as opened, in order. */
    public static final List<String> OPENED_MESSAGES = new ArrayList<String>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void stopCrashHandler(Context context) {
    }

    public static void setChannel(Context context, String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    /** Empty: nothing registered with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /** Replaces the tag set; sequence numbers the request. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = newTags == null ? Collections.<String>emptySet() : new HashSet<String>(newTags);
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        OPENED_MESSAGES.add(msgId);
    }

    /** 1 when the app may post notifications, 0 when not. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    /** Asks the server for in-app messages: there is none here. */
    public static void pullInAppMessage(Context context, int type, int count) {
    }

    public static void onFragmentResume(Context context, String page) {
        PAGE_EVENTS.add("resume:" + page);
    }

    public static void onFragmentPause(Context context, String page) {
        PAGE_EVENTS.add("pause:" + page);
    }
}
