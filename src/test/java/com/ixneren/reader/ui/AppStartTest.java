package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.ui.view.WebPageTest.assertServedPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.fragment.CompetitiveAllFragment;
import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.dialog.SampleConfirmDialog;
import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;
import com.mob.secverify.CustomUIRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static {
        BookServer.start();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }


    private static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The first run as the user takes it: the splash's trust dialog (after reading its linked pages if readLink), then the guide, skipped. */
    private static Intent firstRun(boolean readLink) {
        ActivityController<FlashActivity> splash = Robolectric.buildActivity(FlashActivity.class, launcher()).setup();
        FlashActivity flash = splash.get();
        UserTrustDialog dialog = shown(flash, UserTrustDialog.class);
        assertNotNull(dialog);
        if (readLink) {
            TextView text = dialog.getView().findViewById(R.id.tv_content);
            ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(3, links.length);
            for (ClickableSpan link : links) {
                link.onClick(text);
                Intent page = shadowOf(flash).getNextStartedActivity();
                assertEquals(StartNewWebActivity.class.getName(), page.getComponent().getClassName());
                assertServedPage(page.getStringExtra("url"));
            }
            splash.pause().resume(); // the linked pages cover the splash, then back
        }
        dialog.getView().findViewById(R.id.tv_agree).performClick();
        settle(10);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class, next).setup().get();
        guide.findViewById(R.id.first_guide_skip).performClick();
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTrustAndGuideToTheFrame() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent next = firstRun(true);
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        // agreeing started the ad SDKs: the TT bridge's video manager is registered for the reader's videos
        assertTrue(com.ixneren.reader.ui.util.GlobalApp.getInstance().loadPackageInfo().containsKey("com.advert.ttadsdk.TTVideoAdManager"));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
        settle(5);
        assertNotNull(frame.findViewById(R.id.buttom_view));
    }

    /** A new user's first 精选 offers no return-user books; an account whose last login is older than the interval gets them on its next start. */
    @Test
    public void returnUserBooksOnlyForAnAccountAwayLongerThanTheInterval() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BookServer.setLoginTime(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000);
        try {
            ActivityController<FrameActivity> first = Robolectric.buildActivity(FrameActivity.class, firstRun(false)).setup();
            settle(5);
            assertFalse(boutiqueShowsReturnUserBooks(first.get()));
            first.pause().stop().destroy();

            FrameActivity next = Robolectric.buildActivity(FrameActivity.class).setup().get();
            settle(5);
            assertTrue(boutiqueShowsReturnUserBooks(next));
        } finally {
            BookServer.setLoginTime(0);
        }
    }

    private static boolean boutiqueShowsReturnUserBooks(FrameActivity frame) {
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(1).performClick();
        settle(5);
        return ((CompetitiveAllFragment) frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOUTIQUE.name()))
                .isReturnUserDialogShowing();
    }

    @Test
    public void secondRunGoesStraightToTheFrame() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        firstRun(false);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launcher()).setup().get();
        assertNull(shown(flash, UserTrustDialog.class));
        settle(10);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backOnTheFrameAsksBeforeLeaving() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(5);
        frame.onBackPressed(); // the first back closes the frame's first-run guide overlay
        settle(1);
        assertNull(shown(frame, SampleConfirmDialog.class));
        frame.onBackPressed();
        settle(1);
        assertFalse(frame.isFinishing());

        // "bind now": the one-tap sign-in hands the line's token to the server and the result is shown
        BookServer.clearRequests();
        shown(frame, SampleConfirmDialog.class).getView().findViewById(R.id.btn_right).performClick();
        settle(3);
        boolean posted = false;
        for (BookServer.Request r : BookServer.requests()) posted |= r.path.equals("/cx/user/oneClickBind");
        assertTrue(posted);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // the sign-in page's own "bind a phone number" button opens the server's number form
        for (View v : CustomUIRegister.getCustomizedViews()) if (v.getId() == R.id.customized_btn_id_2) v.performClick();
        Intent page;
        do page = shadowOf(frame).getNextStartedActivity(); while (!page.getComponent().getClassName().endsWith("StartNewWebActivity"));
        android.net.Uri form = android.net.Uri.parse(page.getStringExtra("url"));
        assertEquals("/user/bindMobile", form.getPath());
        assertEquals("退出弹框", form.getQueryParameter("lastpage"));
    }
}
