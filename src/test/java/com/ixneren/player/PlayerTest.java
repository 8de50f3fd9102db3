package com.ixneren.player;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.ui.view.WebPageTest.assertServedPage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.cysanor.player.player.AudioPlayer;
import com.ixneren.player.dialog.PlayerSpeedDialog;
import com.ixneren.player.dialog.PlayerVolumeDialog;
import com.ixneren.player.service.PlayerService;
import com.ixneren.player.service.PlayerServiceController;
import com.ixneren.player.widget.PlayerSeekBar;
import com.ixneren.player.widget.PlayerSuspendControllerView;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    static { BookServer.start(); }


    Application app;
    PlayerService service;

    /** The host's part: a one-minute track for every source; the bound and started service is delivered as Android would. */
    void host() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), service.onBind(null));
    }

    /** The process ends between tests: the service stops and lets go of the player. */
    @After
    public void stopService() {
        PlayerServiceController.getInstance().release();
        service.onDestroy();
    }

    void deliver() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) service.onStartCommand(i, 0, 1);
        settle(2);
    }

    static Fragment frag(PlayerActivity p, Class<?> c) {
        for (Fragment f : p.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return f;
        return null;
    }

    static String title(PlayerActivity p) { return ((TextView) p.findViewById(R.id.tv_player_name)).getText().toString(); }

    /** Detail's listen -> player plays, pauses, seeks, changes speed and chapter; calls and media keys pause;
     *  a VIP chapter stays locked; the service plays on after the page and the floating control reopens it there. */
    @Test
    public void listensToABook() {
        host();
        PlayerActivity player = open();
        assertEquals("第一篇 松风", title(player));
        player.findViewById(R.id.iv_player_more).performClick(); // 反馈 opens its page on the book server
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_pop_feedback).performClick();
        assertServedPage(shadowOf(player).getNextStartedActivity().getStringExtra("url"));
        AudioPlayer audio = AudioPlayer.getInstance(app);
        player.findViewById(R.id.btn_player_controller).performClick();
        deliver();
        assertTrue(audio.isPlaying());
        assertTrue(audio.getDataSource().endsWith("/audio/1005001.mp3"));
        assertEquals(60, ((PlayerSeekBar) player.findViewById(R.id.psb_player)).getMaxProgress());

        player.findViewById(R.id.btn_player_controller).performClick();
        assertFalse(audio.isPlaying());
        assertNotNull(PlayRecordManager.getInstance().findRecord("1005"));
        assertEquals("1005001", PlayRecordManager.getInstance().findRecord("1005").getChapterId());
        player.findViewById(R.id.btn_player_controller).performClick();
        assertTrue(audio.isPlaying());
        int at = audio.getCurrentPosition();
        player.findViewById(R.id.iv_player_add_fifteen).performClick();
        settle(1);
        assertTrue(audio.getCurrentPosition() >= at + 15000);
        player.findViewById(R.id.iv_player_next).performClick();
        settle(2);
        assertEquals("第二篇 夜雨", title(player));
        player.findViewById(R.id.iv_player_previous).performClick();
        settle(2);
        assertTrue(audio.getDataSource().endsWith("/audio/1005001.mp3"));

        player.findViewById(R.id.tv_player_speed).performClick();
        settle(1);
        ((PlayerSpeedDialog) frag(player, PlayerSpeedDialog.class)).findView(R.id.rb_pop_player_speed_one_point_five).performClick();
        assertEquals(1.5f, audio.getSpeed2(), 0.001);
        player.findViewById(R.id.tv_player_volume).performClick();
        settle(2);
        ListView list = ((PlayerVolumeDialog) frag(player, PlayerVolumeDialog.class)).findView(R.id.lv_pop_player_chapter);
        assertEquals(4, list.getCount());
        list.performItemClick(null, 2, 2);
        deliver();
        assertEquals("第三篇 虫鸣", title(player));
        assertTrue(audio.getDataSource().endsWith("/audio/1005003.mp3"));
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_item_player_chapter_playing).getVisibility());
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.iv_item_player_chapter_lock).getVisibility());
        assertEquals(android.view.View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_item_player_chapter_lock).getVisibility());

        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(audio.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        settle(1);
        assertTrue(audio.isPlaying());
        Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        app.sendBroadcast(key);
        settle(1);
        assertFalse(audio.isPlaying());
        app.sendBroadcast(key);
        settle(1);
        assertTrue(audio.isPlaying());

        player.findViewById(R.id.iv_player_next).performClick();
        settle(1);
        assertFalse(audio.isPlaying());
        assertTrue(audio.getDataSource().endsWith("/audio/1005003.mp3"));
        assertTrue(((ReadVipPermissionDialog) frag(player, ReadVipPermissionDialog.class)).isShowing());

        player.findViewById(R.id.btn_player_controller).performClick();
        player.finish();
        settle(1);
        assertTrue(audio.isPlaying());
        NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notes).getAllNotifications().size());
        Bundle shown = shadowOf(notes).getAllNotifications().get(0).extras;
        assertEquals("第三篇 虫鸣", shown.getString(Notification.EXTRA_TITLE));
        assertEquals("陆溪", shown.getString(Notification.EXTRA_TEXT));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(3);
        find(frame.getWindow().getDecorView()).findViewById(R.id.rl_suspend_controller_cover).performClick();
        settle(2);
        PlayerActivity again = Robolectric.buildActivity(PlayerActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
        settle(3);
        assertEquals("第三篇 虫鸣", title(again));
    }

    PlayerActivity open() {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, BookDetailActivity.instance(app, "1005", "")).setup().get();
        settle(3);
        detail.findViewById(R.id.detail_listen).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        settle(3);
        return player;
    }

    /** Pausing saves the play record; after the service has ended, the next open resumes at its chapter and place. */
    @Test
    public void resumesFromThePlayRecord() {
        host();
        PlayerActivity player = open();
        AudioPlayer audio = AudioPlayer.getInstance(app);
        player.findViewById(R.id.btn_player_controller).performClick();
        deliver();
        player.findViewById(R.id.tv_player_volume).performClick();
        settle(2);
        ((PlayerVolumeDialog) frag(player, PlayerVolumeDialog.class)).<ListView>findView(R.id.lv_pop_player_chapter).performItemClick(null, 1, 1);
        deliver();
        player.findViewById(R.id.iv_player_add_fifteen).performClick();
        settle(1);
        player.findViewById(R.id.btn_player_controller).performClick();
        assertEquals("1005002", PlayRecordManager.getInstance().findRecord("1005").getChapterId());
        player.finish();
        stopService();

        host();
        player = open();
        assertEquals("第二篇 夜雨", title(player));
        assertTrue(((PlayerSeekBar) player.findViewById(R.id.psb_player)).getCurrentProgress() >= 15);
        player.findViewById(R.id.btn_player_controller).performClick();
        deliver();
        audio = AudioPlayer.getInstance(app);
        assertTrue(audio.isPlaying());
        assertTrue(audio.getDataSource().endsWith("/audio/1005002.mp3"));
        assertTrue(audio.getCurrentPosition() >= 15000);
    }

    /** Issue 46: opened at the second chapter, where the reader left the book, previous plays the first chapter. */
    @Test
    public void previousPlaysTheChapterBefore() {
        host();
        com.obsalio.bookreader.utils.BookInfoLoader.updateReadProgress("1005", "", "1005002", 0, 0);
        PlayerActivity player = open();
        assertEquals("第二篇 夜雨", title(player));
        player.findViewById(R.id.iv_player_previous).performClick();
        deliver();
        assertEquals("第一篇 松风", title(player));
        assertTrue(AudioPlayer.getInstance(app).getDataSource().endsWith("/audio/1005001.mp3"));
    }

    /** Issue 46: with the service ended and no reading record, the floating control's play resumes the play record's chapter. */
    @Test
    public void theFloatingPlayResumesTheRecord() {
        host();
        PlayRecordManager.getInstance().saveRecord("1005", "山野听风", "1005002", "第二篇 夜雨", "", "陆溪", 3, 1, 0, 60000);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(3);
        find(frame.getWindow().getDecorView()).findViewById(R.id.rl_suspend_controller).performClick();
        settle(2);
        deliver();
        assertTrue(AudioPlayer.getInstance(app).isPlaying());
        assertTrue(AudioPlayer.getInstance(app).getDataSource().endsWith("/audio/1005002.mp3"));
    }

    static PlayerSuspendControllerView find(android.view.View v) {
        if (v instanceof PlayerSuspendControllerView) return (PlayerSuspendControllerView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            PlayerSuspendControllerView s = find(((android.view.ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }
}
