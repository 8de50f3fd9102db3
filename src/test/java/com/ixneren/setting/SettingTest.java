package com.ixneren.setting;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.entry;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.ThemeManager;
import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** The settings page, opened from my center's entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void switchesNightModeAndPushThenLogsOutAfterAsking() {
        SettingActivity setting = entry(myCenter(), 3);
        setting.findViewById(R.id.switch_night_mode).performClick();
        assertFalse(ReadSettings.getInstance().isDayMode());
        assertTrue(ThemeManager.getInstance().isNightMode());

        // 修改密码 opens the book server's page, on its host like the other user pages
        setting.findViewById(R.id.relative_changepass).performClick();
        String url = shadowOf(setting).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith(System.getProperty("reader.server") + "/user/changePass"));

        setting.findViewById(R.id.switch_push1).performClick();
        assertTrue(JPushInterface.isPushStopped(setting));

        long before = GlobalApp.getInstance().getAccountId();
        setting.findViewById(R.id.tvLogout).performClick();
        settle(1);
        assertEquals(before, GlobalApp.getInstance().getAccountId());
        setting.getWindow().getDecorView().findViewById(R.id.btn_bottom_right).performClick();
        settle(3);
        assertTrue(GlobalApp.getInstance().getAccountId() >= 90001);
    }
}
