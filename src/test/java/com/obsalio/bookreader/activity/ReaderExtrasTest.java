package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.frames;
import static com.obsalio.bookreader.activity.ReaderActivityTest.open;
import static com.obsalio.bookreader.activity.ReaderActivityTest.tap;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.ads.AdManager;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ads.PlainAd;

/** What the reader shows beside the text: its ad slots, reading tasks and VIP prompts. */
@RunWith(RobolectricTestRunner.class)
public class ReaderExtrasTest {
    static { BookServer.start(); }

    static boolean shows(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static boolean requested(String path, String param, String value, String param2, String value2) {
        for (BookServer.Request r : BookServer.requests()) {
            if (r.path.equals(path) && value.equals(r.params.get(param)) && value2.equals(r.params.get(param2))) return true;
        }
        return false;
    }

    @Test
    public void theBottomBannerFillsReportsItsClickAndStaysClosed() {
        BookServer.setAdSource("GDT");
        ReaderActivity reader = open("1001", "");
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.9f, readView.getHeight() * 0.5f);
        frames(reader);
        View bottom = reader.findViewById(R.id.chapter_ad_bottom);
        assertTrue(shows(bottom, PlainAd.TITLE));
        assertTrue(requested("/pvuvreport", "type", "6", "posKey", "GG-30")); // exposure

        ViewGroup sdkBanner = (ViewGroup) ((ViewGroup) bottom.findViewById(R.id.adv_plaque_view)).getChildAt(0);
        sdkBanner.getChildAt(0).performClick();
        settle(1);
        assertTrue(requested("/pvuvreport", "event", "click", "advId", "GG-30"));
        bottom.findViewById(R.id.adv_plaque_closed_view).performClick();
        AdManager.loadAdById("GG-30");
        settle(3);
        assertFalse(shows(bottom, PlainAd.TITLE));
    }
}
