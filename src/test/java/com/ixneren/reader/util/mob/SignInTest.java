package com.ixneren.reader.util.mob;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.entry;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixneren.reader.ui.dialog.MobChangeAccountDialog;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-tap phone binding from my center through the sign-in stand-in and the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void oneTapBindingReachesTheServerAndMyCenterShowsTheBoundUser() {
        FrameActivity frame = myCenter();
        BookServer.clearRequests();
        frame.findViewById(R.id.tv_load_button).performClick();
        settle(3);
        boolean posted = false;
        for (BookServer.Request r : BookServer.requests()) {
            posted |= r.path.equals("/cx/user/oneClickBind") && r.params.get("token").startsWith("token-");
        }
        assertTrue(posted);
        assertEquals(1, GlobalApp.getInstance().getAccountData().getIsBind());
        assertEquals(View.GONE, frame.findViewById(R.id.tv_load_button).getVisibility());
    }

    @Test
    public void aLineBoundToAnotherAccountOffersToSwitchToIt() {
        FrameActivity frame = myCenter();
        frame.findViewById(R.id.tv_load_button).performClick();
        settle(2);
        int owner = GlobalApp.getInstance().getAccountId();
        android.app.Activity setting = entry(frame, 3);
        setting.findViewById(R.id.tvLogout).performClick();
        settle(1);
        setting.getWindow().getDecorView().findViewById(R.id.btn_bottom_right).performClick();
        settle(3);
        assertTrue(GlobalApp.getInstance().getAccountId() != owner);

        frame.findViewById(R.id.tv_load_button).performClick();
        settle(2);
        MobChangeAccountDialog conflict = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobChangeAccountDialog) conflict = (MobChangeAccountDialog) f;
        }
        conflict.findView(R.id.tv_agree).performClick();
        settle(2);
        assertEquals(owner, GlobalApp.getInstance().getAccountId());
        assertEquals(1, GlobalApp.getInstance().getAccountData().getIsBind());
    }
}
