package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixneren.reader.ui.dialog.VersionUpdateDialog;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

/** The frame's update check at start against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @After
    public void sameVersionAgain() {
        BookServer.setLatestVersion(1, "1.0");
    }

    @Test
    public void aNewerVersionShowsTheDialogAndItsDownloadIsHandedToTheInstaller() throws Exception {
        BookServer.start();
        BookServer.setLatestVersion(2, "1.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(4);
        VersionUpdateDialog dialog = null;
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof VersionUpdateDialog) dialog = (VersionUpdateDialog) f;
        }
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findView(R.id.txt_udapte_info)).getText().toString().contains("1.1"));

        while (shadowOf(frame).getNextStartedActivity() != null) ;
        dialog.findView(R.id.update_btn).performClick();
        Intent install = null;
        for (int i = 0; i < 30 && install == null; i++) {
            settle(1);
            install = shadowOf(frame).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertNotNull(apk.getEntry("version.txt"));
        }
    }
}
