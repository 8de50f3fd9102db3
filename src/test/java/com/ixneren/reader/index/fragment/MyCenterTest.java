package com.ixneren.reader.index.fragment;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.ui.view.WebPageTest.assertServedPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.view.widget.SwitchButton;
import com.ixneren.setting.SettingActivity;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The my-center tab of the frame and the pages its entries open, against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
    static {
        BookServer.start();
    }

    FrameActivity frame;


    @Before
    public void openMyCenter() {
        frame = myCenter();
    }

    /** Opens the frame and taps its "my" tab, as a user does. */
    public static FrameActivity myCenter() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(2);
        ViewGroup bottom = frame.findViewById(R.id.buttom_view);
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        RecyclerView entries = frame.findViewById(com.cysanor.mt.R.id.recyclerView);
        TextView name = frame.findViewById(R.id.navi_name_view);
        for (int i = 0; i < 60 && (entries.getChildCount() < 5 || !"读者一号".contentEquals(name.getText())); i++) {
            settle(1); // the user and entries come from the server: give it real time under load
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle(2);
        while (shadowOf(frame).getNextStartedActivity() != null) ;
        return frame;
    }

    /** Taps the my-center entry at position and starts the page it opens. */
    public static <T extends Activity> T entry(FrameActivity frame, int position) {
        RecyclerView entries = frame.findViewById(com.cysanor.mt.R.id.recyclerView);
        return follow(frame, entries.getChildAt(position));
    }

    /** Clicks v and starts the activity the app asked for. */
    public static <T extends Activity> T follow(Activity from, View v) {
        v.performClick();
        settle(1);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            T a = Robolectric.buildActivity(cls, next).setup().get();
            settle(3);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheUserAndEachEntryOpensItsPage() {
        assertEquals("读者一号", ((TextView) frame.findViewById(R.id.navi_name_view)).getText().toString());
        RecyclerView entries = frame.findViewById(com.cysanor.mt.R.id.recyclerView);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).performClick();
            opened.add(shadowOf(frame).getNextStartedActivity().getComponent().getShortClassName());
        }
        frame.findViewById(R.id.bt_mine_wi).performClick();
        opened.add(shadowOf(frame).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(Arrays.asList("com.ixneren.reader.ui.MessageCenterActivity",
                "com.ixneren.reader.ui.RecentlyReadActivity", "com.ixneren.reader.ui.ImportLocalBookActivity",
                "com.ixneren.setting.SettingActivity", "com.ixneren.reader.ui.view.StartNewWebActivity",
                "com.ixneren.wallet.WalletActivity"), opened);
        frame.findViewById(R.id.linear_vip).performClick(); // 开通会员
        assertServedPage(shadowOf(frame).getNextStartedActivity().getStringExtra("url"));

        // 绑定手机 binds the account, whose header then reads the logins the server counted for it
        frame.findViewById(R.id.tv_load_button).performClick();
        settle(3);
        assertEquals("已累计登录1次", ((TextView) frame.findViewById(R.id.linear_login_number)).getText().toString());
    }

    /** The header's night button turns night on (the settings switch shows it), the next tap turns it off. */
    @Test
    public void nightButtonTurnsNightOnThenOff() {
        ImageButton night = frame.findViewById(R.id.bt_center_night);
        night.performClick();
        assertFalse(ReadSettings.getInstance().isDayMode());
        assertTrue(ThemeManager.getInstance().isNightMode());
        assertEquals(R.mipmap.center_sun_icon, shadowOf(night.getDrawable()).getCreatedFromResId());
        SettingActivity setting = entry(frame, 3);
        assertTrue(((SwitchButton) setting.findViewById(R.id.switch_night_mode)).isChecked());

        night.performClick();
        assertTrue(ReadSettings.getInstance().isDayMode());
        assertFalse(ThemeManager.getInstance().isNightMode());
        assertEquals(R.mipmap.center_night_icon, shadowOf(night.getDrawable()).getCreatedFromResId());
    }

    /** The coin total equals the welfare tab's; today's coins are those earned today (the sign-in's). */
    @Test
    public void coinsShowTheWelfareTotalAndTodaysEarnings() {
        ViewGroup bottom = frame.findViewById(R.id.buttom_view);
        bottom.getChildAt(2).performClick(); // the welfare tab signs today in
        settle(4);
        String welfareTotal = ((TextView) frame.findViewById(R.id.txt_my_integral_count)).getText().toString();
        assertEquals("10", welfareTotal);
        bottom.getChildAt(bottom.getChildCount() - 1).performClick();
        settle(3);
        assertEquals(welfareTotal, ((TextView) frame.findViewById(R.id.mine_coin_number)).getText().toString());
        assertEquals("约0.00元", ((TextView) frame.findViewById(R.id.mine_tv_rmb)).getText().toString());
        assertEquals("10", ((TextView) frame.findViewById(R.id.mine_day_coin_number)).getText().toString());
    }

    @Test
    public void messageCentreListsMessagesAndRetriesAfterAFailedLoad() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        BookServer.failNext("/message/list");
        Activity messages = follow(frame, frame.findViewById(R.id.relative_message_center));
        TextView retry = messages.findViewById(R.id.empty_view_btn);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.message_empty).getVisibility());
        assertEquals("重新加载", retry.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        settle(3);
        RecyclerView list = messages.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // the newest message comes last, where the list opens
        assertEquals("欢迎来到书城，签到可领金币", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.tv_content)).getText().toString());
    }
}
