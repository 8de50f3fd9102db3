package com.ixneren.push.jpush;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixneren.reader.ui.FrameActivity;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/** A push message reaching the app's receiver while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aMessageShowsANotificationWhoseTapOpensTheBookItNames() {
        BookServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(2);
        Context app = RuntimeEnvironment.getApplication();
        // broadcast by action, as the push SDK sends it
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MSG_ID", "2026121401")
                .putExtra("cn.jpush.android.TITLE", "更新提醒")
                .putExtra("cn.jpush.android.MESSAGE", "《长安夜雨》更新了")
                .putExtra("cn.jpush.android.EXTRA", "{\"notification_type\":\"1\",\"action_data\":\""
                        + BookServer.start().url() + "/h5/bookDetail?bookId=1003\"}");
        app.sendBroadcast(push);
        settle(1);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity landing = Robolectric.buildActivity(com.ixneren.push.PushLandingActivity.class, tap).setup().get();
        Intent book = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.ixneren.reader.ui.BookDetailActivity", book.getComponent().getClassName());
        assertEquals("1003", book.getStringExtra("bookId"));
    }
}
