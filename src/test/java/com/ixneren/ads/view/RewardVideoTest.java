package com.ixneren.ads.view;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.*;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.welfare.activity.WelfAreFragment;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    static { BookServer.start(); }

    /** How many requests to path carried all the parameter values (name, value, ...). */
    static int count(String path, String... pairs) {
        int n = 0;
        next:
        for (BookServer.Request r : BookServer.requests()) {
            if (!r.path.equals(path)) continue;
            for (int i = 0; i < pairs.length; i += 2) if (!pairs[i + 1].equals(r.params.get(pairs[i]))) continue next;
            n++;
        }
        return n;
    }

    /** Issue 15/17: a claimed welfare task offers its video; the slot's GDT advert plays through the factory's
     *  GDT reward video module, and once it has played the reward reaches the
     *  task's callback, which claims the video coins from the server (once). */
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
        assertEquals(0, count("/api/getAdViode/reward", "opt", "6")); // still playing
        assertEquals(1, count("/pvuvreport", "event", "show", "advId", "GG-88")); // shown by the GDT module
        settle(3);
        assertEquals(1, count("/api/getAdViode/reward", "extra", "GG-88"));
        assertEquals("50", ((TextView) page.findViewById(R.id.txt_my_integral_count)).getText().toString());
        controller.pause().stop().destroy();
    }
}
