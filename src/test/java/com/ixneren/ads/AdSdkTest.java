package com.ixneren.ads;

import static com.ixneren.ads.AdPlacementsTest.count;
import static com.ixneren.ads.AdPlacementsTest.requested;
import static com.ixneren.ads.AdPlacementsTest.shows;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.FirstGuideActivity;
import com.ixneren.reader.ui.FlashActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ads.PlainAd;

/** The ad factory's modules (reward videos included) and the ffmob layer, driven from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    static { BookServer.start(); }

    @After
    public void defaultSource() {
        BookServer.setAdSource("GDT");
    }

    /** The splash's first configured source is Baidu: the factory makes the Baidu splash loader (BDSplash),
     *  which shows the Baidu SDK's splash for the slot id of the configuration fetched at start, filling the
     *  splash's container; no other source is asked for, and the splash moves on. */
    @Test
    public void splashShowsThroughTheFactorysBaiduModule() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.ixneren.reader.ui.util.AdManager.getInstance().putString("UserTrust", "2");
        BookServer.setAdSource("BAI_DU,MEI_TU");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launcher).setup().get();
        settle(2);
        ViewGroup splash = flash.findViewById(R.id.adv_plaque_layout);
        assertTrue(shows(splash, PlainAd.TITLE));
        assertEquals(splash.getHeight(), splash.getChildAt(0).getHeight()); // the ad fills the container, not a row of it
        assertTrue(requested("/pvuvreport", "postId", "bd-splash-1"));
        assertEquals(0, count("/getAd", "adType", "1", "posKey", "GG-1")); // no fallback
        settle(4);
        assertEquals(FirstGuideActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A claimed welfare task offers its video; the slot's GDT advert plays through the factory's GDT reward
     *  video module, and once it has played the reward reaches the task's callback, which claims the video
     *  coins from the server (once). */
    @Test
    public void welfareTaskVideoPlaysThroughTheGdtModuleAndClaimsItsReward() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class).setup();
        FrameActivity frame = controller.get();
        settle(3);
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick();
        settle(4);
        WelfAreFragment welfare = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) if (f instanceof WelfAreFragment) welfare = (WelfAreFragment) f;
        View page = welfare.getView();
        RecyclerView tasks = (RecyclerView) ((ViewGroup) ((RecyclerView) page.findViewById(R.id.recycle_task)).getChildAt(0))
                .findViewById(R.id.rv_item_task_group_list);
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(0).performClick();
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(2).performClick(); // the tasks again, today signed
        settle(3);
        tasks.getChildAt(2).findViewById(R.id.tv_item_task_default_action).performClick();
        settle(2);
        frame.getWindow().getDecorView().findViewById(R.id.tv_task_reward_video).performClick();
        settle(2);
        assertEquals(0, count("/api/getAdViode/reward", "opt", "6", "extra", "GG-88")); // still playing
        assertEquals(1, count("/pvuvreport", "event", "show", "advId", "GG-88")); // shown by the GDT module
        settle(3);
        assertEquals(1, count("/api/getAdViode/reward", "opt", "6", "extra", "GG-88"));
        assertEquals("50", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        controller.pause().stop().destroy();
    }
}
