package com.ixneren.reader.util.mob;

import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static com.ixneren.reader.index.fragment.MyCenterTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
}
