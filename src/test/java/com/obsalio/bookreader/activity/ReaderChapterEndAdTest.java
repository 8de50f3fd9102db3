package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderExtrasTest.requested;
import static com.obsalio.bookreader.activity.ReaderExtrasTest.shows;
import static com.obsalio.bookreader.activity.ReaderExtrasTest.turn;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.obsalio.bookreader.readView.ReadLayout;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ads.PlainAd;

/** The chapter-end ad (GG-78) that the reader puts at a chapter's end where no recommendation is due. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Paint measures the glyphs: a chapter spans pages, so the next chapter's first page is no chapter end
public class ReaderChapterEndAdTest {
    static { BookServer.start(); }

    public static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** With no recommendation for the book, the next chapter's end shows the Meitu ad, reports its show, and its close offers ad-free VIP. */
    @Test
    public void withoutRecommendationsAChaptersEndShowsTheAdWhoseCloseOpensTheVipOffer() {
        BookServer.setAdSource(null);
        BookServer.setAdSource("GG-78", "MEI_TU");
        BookServer.failNext("/cx/book/lastAndAuthorRecommend");
        BookServer.failNext("/cx/book/lastAndAuthorRecommend"); // and its retry
        ReaderActivity reader = ReaderActivityTest.open("1001", "");
        settle(3);
        ViewGroup readView = reader.findViewById(R.id.readView);
        ReadLayout page = null; // the page on screen, turned on to a chapter's end, where the reader's one chapter-end ad view sits
        for (int turns = 0; turns < 10 && (page == null || page.findViewById(R.id.page_chapter_end_adview) == null); turns++) {
            turn(reader, 0.99f);
            for (int i = 0; i < readView.getChildCount(); i++) {
                page = readView.getChildAt(i).getVisibility() == View.VISIBLE ? (ReadLayout) readView.getChildAt(i) : page;
            }
        }
        assertEquals("show_end", page.getShowAdType());
        assertEquals(null, page.findViewById(R.id.tv_bookname)); // no recommendation card
        View ad = page.findViewById(R.id.page_chapter_end_adview);
        assertTrue(shows(ad, PlainAd.TITLE));
        assertTrue(requested("/pvuvreport", "event", "show", "advId", "GG-78"));

        shadowOf(reader).clearNextStartedActivities();
        find(ad, "x").performClick();
        Intent vip = shadowOf(reader).getNextStartedActivity();
        assertEquals(StartNewWebActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url").contains("reader_ad"));
    }
}
