package com.ixneren.reader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.ixneren.reader.ui.dialog.UserTrustDialog;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static {
        BookServer.start();
    }

    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the main looper run for the given app time, giving background work real time to answer. */
    static void settle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static UserTrustDialog trustDialog(FlashActivity flash) {
        for (Fragment f : flash.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserTrustDialog) {
                return (UserTrustDialog) f;
            }
        }
        return null;
    }

    @Test
    public void firstRunAsksForTrustThenOpensTheGuide() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, launcher()).setup().get();
        UserTrustDialog dialog = trustDialog(flash);
        assertNotNull(dialog);

        dialog.getView().findViewById(R.id.tv_agree).performClick();
        settle(10);

        Intent next = shadowOf(flash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void guideLeadsToTheFrame() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        guide.findViewById(R.id.first_guide_skip).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
        settle(5);
        assertNotNull(frame.findViewById(R.id.buttom_view));
    }
}
