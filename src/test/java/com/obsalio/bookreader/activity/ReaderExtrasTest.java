package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.frames;
import static com.obsalio.bookreader.activity.ReaderActivityTest.open;
import static com.obsalio.bookreader.activity.ReaderActivityTest.tap;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.dialog.ReadVipPermissionDialog;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ads.PlainAd;

/** What the reader shows beside the text: its ad slots, reading tasks and VIP prompts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obsalio.bookreader.readView") // the page clock counts reading in app time
public class ReaderExtrasTest {
    static { BookServer.start(); }

    /** No insert pages (their ad comes when it has loaded): each turn shows the book's next text page. */
    @Before
    public void noInsertPages() {
        BookServer.setAdSource("GG-31", "");
    }

    /** Ends the test's reader, which the reader's singletons would otherwise still tell of page turns. */
    @After
    public void closeReader() {
        ReaderActivityTest.shown.pause().stop().destroy();
    }

    static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static boolean requested(String path, String param, String value, String param2, String value2) {
        for (BookServer.Request r : BookServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(param)) && value2.equals(r.params.get(param2))) return true;
        }
        return false;
    }

    @Test
    public void theBottomBannerFillsReportsItsClickAndStaysClosed() {
        BookServer.setAdSource("GDT");
        ReaderActivity reader = open("1001", "");
        View bottom = reader.findViewById(R.id.chapter_ad_bottom);
        settle(2);
        assertTrue(shows(bottom, PlainAd.TITLE)); // on the first page already, and not covered:
        assertFalse(bottom.findViewById(R.id.adv_default_imag).isShown());
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
        frames(reader);
        assertTrue(shows(bottom, PlainAd.TITLE));
        assertTrue(requested("/pvuvreport", "type", "6", "posKey", "GG-30")); // exposure

        ViewGroup sdkBanner = (ViewGroup) ((ViewGroup) bottom.findViewById(R.id.adv_plaque_view)).getChildAt(0);
        sdkBanner.getChildAt(0).performClick();
        settle(1);
        assertTrue(requested("/pvuvreport", "event", "click", "advId", "GG-30"));
        bottom.findViewById(R.id.adv_plaque_closed_view).performClick();
        AdManager.loadAdById("GG-30");
        settle(3);
        assertFalse(shows(bottom, PlainAd.TITLE));
    }

    static TextView taskStatus(ReaderActivity reader) {
        ViewGroup readView = reader.findViewById(R.id.readView);
        View page = null;
        for (int i = 0; i < readView.getChildCount(); i++) {
            page = readView.getChildAt(i).getVisibility() == View.VISIBLE ? readView.getChildAt(i) : page;
        }
        return page.findViewById(R.id.tv_task_status);
    }

    /** The page's task status area (which this version keeps hidden) takes the task, a minute of reading finishes it, a tap claims it. */
    @Test
    public void aMinuteOfReadingFinishesTheReadingTaskWhoseRewardTheServerPays() {
        Robolectric.buildActivity(FrameActivity.class).setup(); // the app's start signs the device's user in
        settle(5);
        ReaderActivity reader = open("1001", "");
        assertEquals("领取任务", taskStatus(reader).getText().toString());
        BookServer.clearRequests();
        ((View) taskStatus(reader).getParent()).performClick();
        settle(3);
        assertEquals("10金币", taskStatus(reader).getText().toString()); // reading toward the 1-minute task's 10 coins

        settle(60);
        assertTrue(requested("/user/finish/task", "taskId", "31", "uid", "10001"));
        assertEquals("领取奖励", taskStatus(reader).getText().toString());
        ((View) taskStatus(reader).getParent()).performClick();
        settle(3);
        assertTrue(requested("/cx/userscore/taskStatusUpdate", "taskId", "31", "uid", "10001"));
        assertEquals("30金币", taskStatus(reader).getText().toString()); // on to the next task
    }

    static ReadVipPermissionDialog vipDialog(ReaderActivity reader) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReadVipPermissionDialog) return (ReadVipPermissionDialog) f;
        }
        return null;
    }

    static void turn(ReaderActivity reader, float x) {
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * x, readView.getHeight() * 0.5f);
        frames(reader);
    }

    /** A non-VIP reader (the server's user is no VIP) who reads on offline is asked for VIP at the fourth chapter. */
    @Test
    public void readingOfflineIntoAFourthChapterAsksForVipAndItsTipClosesTheReader() {
        ReaderActivity reader = open("1001", "");
        for (int i = 0; i < 4; i++) turn(reader, 0.99f); // online: chapters 2 to 5 are fetched and kept
        ConnectivityManager cm = (ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < 3; i++) turn(reader, 0.01f);
        assertNull(vipDialog(reader));
        turn(reader, 0.01f);
        assertEquals("第一章 断剑", ReaderActivityTest.shownHead(reader));
        ReadVipPermissionDialog ask = vipDialog(reader);
        assertFalse(ask.isCancelable());
        ask.getDialog().findViewById(R.id.txt_vip_permissions_tip).performClick();
        assertTrue(reader.isFinishing());
    }
}
