package com.ixneren.welfare;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.integral.IntegralRecordActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.ixneren.welfare.activity.SignInDetailActivity;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The welfare tab's task actions, the points records and the new-user gift. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTasksTest {
    static { BookServer.start(); }

    /** The read task opens the store; the notification task leads to the setting and, once notifications are on,
     *  is reported done to the server and its reward popup pays its coins. */
    @Test
    public void taskButtonsDoTheirActionsAndTheNotificationTaskPaysItsReward() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        View page = welfare(frame);
        RecyclerView tasks = (RecyclerView) ((ViewGroup) ((RecyclerView) page.findViewById(R.id.recycle_task)).getChildAt(0))
                .findViewById(R.id.rv_item_task_group_list);
        tasks.getChildAt(0).findViewById(R.id.tv_item_task_default_action).performClick();
        assertEquals(SecondContainerActivity.class.getName(), shadowOf(frame).getNextStartedActivity().getComponent().getClassName());

        int before = coins(page);
        assertEquals("开启消息通知", ((TextView) tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_name)).getText().toString());
        tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action).performClick();
        settle(1);
        frame.getWindow().getDecorView().findViewById(R.id.tv_notification_set_to_setting).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(frame).getNextStartedActivity().getAction());
        shadowOf(nm).setNotificationsEnabled(true);
        controller.pause().resume();
        settle(2);
        int reported = 0;
        for (BookServer.Request r : BookServer.requests()) if (r.path.equals("/user/finish/task") && "20".equals(r.params.get("taskId"))) reported++;
        assertEquals(1, reported);
        frame.getWindow().getDecorView().findViewById(R.id.tv_task_reward_got_it).performClick();
        settle(2);
        assertEquals(before + 20, coins(page));
        controller.pause().stop().destroy();
    }

    /** A claim the server refuses leaves the done task claimable, and claiming it again claims it. */
    @Test
    public void aRefusedClaimLeavesTheTaskClaimable() {
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        View page = welfare(frame); // signs today in, so the sign-in task is done
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(0).performClick();
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick();
        settle(3);
        RecyclerView tasks = (RecyclerView) ((ViewGroup) ((RecyclerView) page.findViewById(R.id.recycle_task)).getChildAt(0))
                .findViewById(R.id.rv_item_task_group_list);
        assertEquals("签到后领金币", text(tasks.getChildAt(2), R.id.tv_item_task_default_name));
        assertEquals("领取", text(tasks.getChildAt(2), R.id.tv_item_task_default_action));
        BookServer.failNext("/user/finish/task");
        tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action).performClick();
        settle(2);
        assertEquals("领取", text(tasks.getChildAt(2), R.id.tv_item_task_default_action));
        assertTrue(tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action).isEnabled());
        tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action).performClick();
        settle(2);
        assertEquals("已领取", text(tasks.getChildAt(2), R.id.tv_item_task_default_action));
        controller.pause().stop().destroy();
    }

    /** The records open on the books bought with points; the points tab lists earned and spent points, newest
     *  first, a page at a time, and scrolling to its end loads the older page until there is no more. */
    @Test
    public void pointsRecordsListSpentAndEarnedPointsAndLoadMore() {
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        welfare(frame).findViewById(R.id.txt_my_integral_count).performClick();
        IntegralRecordActivity records = Robolectric.buildActivity(IntegralRecordActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
        settle(2);
        ViewPager pager = (ViewPager) records.findViewById(R.id.vp_integral_record);
        ListView books = (ListView) pager.getChildAt(0).findViewById(R.id.integral_list_view);
        View bought = books.getAdapter().getView(0, null, books);
        assertEquals("星河旅人", ((TextView) bought.findViewById(R.id.integral_book_name_view)).getText().toString());
        assertEquals("-500", ((TextView) bought.findViewById(R.id.integral_book_cost_view)).getText().toString());

        pager.setCurrentItem(1);
        settle(2);
        ListView earned = (ListView) pager.getChildAt(1).findViewById(R.id.integral_list_view);
        assertEquals(10 + 1, earned.getAdapter().getCount());
        earned.smoothScrollBy(5000, 300);
        settle(3);
        int count = earned.getAdapter().getCount();
        assertTrue(count > 11 + 1);
        assertEquals("-500", text(earned, count - 12, R.id.got_integral_count_view));
        assertEquals("+50", text(earned, count - 2, R.id.got_integral_count_view));
        assertEquals(View.VISIBLE, earned.getAdapter().getView(count - 1, null, earned).findViewById(R.id.item_load_no_more_view).getVisibility());
        controller.pause().stop().destroy();
    }

    /** After two earlier days, today's sign-in makes three in a row: the sign-in detail lists the data's streak
     *  rewards, the reached one is claimable and pays once with its popup, whose video pays it again. */
    @Test
    public void aReachedStreakRewardPaysOnceWithItsPopup() {
        BookServer.setSignedBefore(2);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        View page = welfare(frame);
        int before = coins(page);
        page.findViewById(R.id.tv_sing_details).performClick();
        ActivityController<SignInDetailActivity> detail = Robolectric.buildActivity(SignInDetailActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup();
        settle(2);
        RecyclerView rewards = detail.get().findViewById(R.id.rv_sign_detail_rewards);
        assertEquals(2, rewards.getAdapter().getItemCount());
        assertEquals("连续签到3天", text(rewards.getChildAt(0), R.id.tv_sign_reward_days));
        assertEquals("50金币", text(rewards.getChildAt(0), R.id.tv_sign_reward_coins));
        assertEquals("连续签到7天", text(rewards.getChildAt(1), R.id.tv_sign_reward_days));
        assertTrue(!rewards.getChildAt(1).findViewById(R.id.tv_sign_reward_action).isEnabled()); // not reached
        View claim = rewards.getChildAt(0).findViewById(R.id.tv_sign_reward_action);
        assertEquals("领取", ((TextView) claim).getText().toString());
        claim.performClick();
        settle(2);
        assertEquals("已领取", ((TextView) rewards.getChildAt(0).findViewById(R.id.tv_sign_reward_action)).getText().toString());
        assertTrue(!rewards.getChildAt(0).findViewById(R.id.tv_sign_reward_action).isEnabled());
        detail.get().getWindow().getDecorView().findViewById(R.id.tv_rewards_video).performClick(); // 看视频再领50金币
        settle(5);
        detail.pause().stop().destroy();
        controller.pause().resume();
        settle(2);
        assertEquals(before + 50 + 50, coins(page));
        controller.pause().stop().destroy();
    }

    /** A user the server calls new is offered the new-user gift on the first visit only. */
    @Test
    public void newUserGiftShowsOnce() {
        BookServer.setNewUser(true);
        try {
            for (int visit = 0; visit < 2; visit++) {
                ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
                settle(3);
                View gift = controller.get().getWindow().getDecorView().findViewById(R.id.img_getreward);
                assertEquals(visit == 0, gift != null && gift.isShown());
                controller.pause().stop().destroy();
            }
        } finally {
            BookServer.setNewUser(false);
        }
    }

    static View welfare(FrameActivity frame) {
        settle(3);
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick();
        settle(4);
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) if (f instanceof WelfAreFragment) return f.getView();
        throw new AssertionError("no welfare tab");
    }

    static int coins(View page) {
        return Integer.parseInt(((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
