package com.ixneren.welfare;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.ui.view.WebPageTest.assertServedPage;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import com.ixneren.reader.integral.IntegralRecordActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.ixneren.welfare.adapter.SignAdapter;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;


@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    static { BookServer.start(); }


    /** The frame marks the welfare tab until today is signed; the tab signs today in, shows the day's points, the sign-in rewards and the tasks;
     *  signing in again the same day is refused by the server, so the points stay; a done task is claimed and its
     *  reward added; the points open their records, newest first. The sign-in popup's video pays the day's
     *  coins again; the activity card shows the data's activity, and its video pays its coins and counts today's turn.
     *  A link card (an activity given a path of the server) opens its page on the book server. */
    @Test
    public void welfareTabSignsInAndShowsTasksAndPoints() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        settle(3);
        View signTip = ((ViewGroup) ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2)).getChildAt(1);
        assertEquals(View.VISIBLE, signTip.getVisibility());
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick();
        settle(4);
        assertEquals(View.GONE, signTip.getVisibility());
        WelfAreFragment welfare = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) if (f instanceof WelfAreFragment) welfare = (WelfAreFragment) f;
        View page = welfare.getView();
        assertEquals(1, count("/api/signin/click"));
        assertEquals("10", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        // the row holds the cycle's seven days with their coins, today's signed
        SignAdapter days = (SignAdapter) ((RecyclerView) page.findViewById(R.id.recycle_sign)).getAdapter();
        int[] coins = {10, 20, 30, 40, 50, 60, 100};
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, days.getItem(i).getSignInDays());
            assertEquals(coins[i], days.getItem(i).getRewardCoin());
            assertEquals(i == 0 ? 1 : 0, days.getItem(i).getStatus());
        }
        frame.getWindow().getDecorView().findViewById(R.id.tv_sign_in_video).performClick(); // 看视频再领10金币
        settle(5);
        assertEquals(1, count("/api/getAdViode/reward"));
        assertEquals("20", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        RecyclerView activities = page.findViewById(R.id.recycle_act);
        assertEquals("今日次数0/5", ((TextView) activities.getChildAt(0).findViewById(R.id.tv_reward_num)).getText().toString());
        activities.getChildAt(0).performClick();
        settle(5);
        assertEquals("今日次数1/5", ((TextView) activities.getChildAt(0).findViewById(R.id.tv_reward_num)).getText().toString());
        assertEquals("40", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        activities.getChildAt(1).performClick(); // a link card opens its page on the book server
        Intent link = shadowOf(frame).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), link.getComponent().getClassName());
        assertServedPage(link.getStringExtra("url"));
        RecyclerView tasks = (RecyclerView) ((ViewGroup) ((RecyclerView) page.findViewById(R.id.recycle_task)).getChildAt(0))
                .findViewById(R.id.rv_item_task_group_list);
        assertEquals("看视频领金币", ((TextView) tasks.getChildAt(1).findViewById(R.id.tv_item_task_default_name)).getText().toString());
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(0).performClick();
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick();
        settle(3);
        assertEquals(1, count("/api/signin/click"));
        assertEquals("40", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        View claim = tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action);
        assertEquals("领取", ((TextView) claim).getText().toString());
        claim.performClick();
        settle(2);
        assertEquals("已领取", ((TextView) claim).getText().toString());
        frame.getWindow().getDecorView().findViewById(R.id.tv_task_reward_got_it).performClick();
        settle(2);
        assertEquals("60", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());

        page.findViewById(R.id.txt_my_integral_count).performClick();
        Intent open = shadowOf(frame).getNextStartedActivity();
        assertEquals(IntegralRecordActivity.class.getName(), open.getComponent().getClassName());
        IntegralRecordActivity records = Robolectric.buildActivity(IntegralRecordActivity.class, open).setup().get();
        ((ViewPager) records.findViewById(R.id.vp_integral_record)).setCurrentItem(1);
        settle(2);
        ListView earned = (ListView) ((ViewPager) records.findViewById(R.id.vp_integral_record)).getChildAt(1).findViewById(R.id.integral_list_view);
        View first = earned.getAdapter().getView(0, null, earned);
        assertEquals("签到后领金币", ((TextView) first.findViewById(R.id.got_integral_comment_view)).getText().toString());
        assertEquals("+20", ((TextView) first.findViewById(R.id.got_integral_count_view)).getText().toString());
        controller.pause().stop().destroy();
    }

    static int count(String path) {
        int n = 0;
        for (BookServer.Request r : BookServer.requests()) if (r.path.equals(path)) n++;
        return n;
    }
}
