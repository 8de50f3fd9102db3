package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.frames;
import static com.obsalio.bookreader.activity.ReaderActivityTest.shownHead;
import static com.obsalio.bookreader.activity.ReaderExtrasTest.requested;
import static com.obsalio.bookreader.activity.ReaderExtrasTest.shows;
import static com.obsalio.bookreader.activity.ReaderExtrasTest.turn;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.obsalio.bookreader.readView.ReadLayout;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.ads.PlainAd;

/** The insert ad (GG-31) that the reader puts between pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // measured glyphs on a small screen: chapters of several pages, two insert pages
@Config(qualifiers = "w320dp-h300dp")
public class ReaderInsertAdTest {
    static { BookServer.start(); }

    private static ReadLayout shownPage(ReaderActivity reader) {
        ViewGroup readView = reader.findViewById(R.id.readView);
        ReadLayout page = null;
        for (int i = 0; i < readView.getChildCount(); i++) {
            page = readView.getChildAt(i).getVisibility() == View.VISIBLE ? (ReadLayout) readView.getChildAt(i) : page;
        }
        return page;
    }

    /**
     * The server's insert slot (every 3 pages; the data's sources: GDT, whose page-ad module is absent, then Meitu)
     * falls back to Meitu, fills the page after the third page, reports its show, and its hint reads on; three pages
     * on, the next insert page holds an ad of its own.
     */
    @Test
    public void everyThirdPageTheInsertAdFillsReportsItsShowAndItsHintTurnsToTheNextPage() {
        ReaderActivity reader = ReaderActivityTest.open("1001", "");
        settle(2); // the slot's first source fails, its second answers
        turn(reader, 0.99f);
        turn(reader, 0.99f);
        assertEquals("第一章 断剑", shownHead(reader)); // its third and last page
        turn(reader, 0.99f);
        ReadLayout page = shownPage(reader);
        assertEquals("show_insert", page.getShowAdType());
        assertTrue(shows(page.findViewById(R.id.adv_plaque_view), PlainAd.TITLE));
        assertTrue(requested("/pvuvreport", "type", "6", "posKey", "GG-31")); // exposure
        assertTrue(requested("/pvuvreport", "event", "show", "advId", "GG-31"));

        page.findViewById(R.id.each_btn_nextChapter).performClick(); // "点击/滑动可继续阅读"
        frames(reader);
        assertEquals("第二章 老铁匠", shownHead(reader));
        turn(reader, 0.99f);
        turn(reader, 0.99f);
        turn(reader, 0.99f);
        page = shownPage(reader);
        assertEquals("show_insert", page.getShowAdType());
        assertTrue(shows(page.findViewById(R.id.adv_plaque_view), PlainAd.TITLE));

        // reopened, the slot's ad comes on its own (no bid list): its insert page shows it too, and a tap beside it turns on
        ReaderActivityTest.shown.pause().stop().destroy();
        reader = ReaderActivityTest.open("1001", "1001001");
        settle(2);
        for (int i = 0; i < 3; i++) turn(reader, 0.99f);
        page = shownPage(reader);
        assertEquals("show_insert", page.getShowAdType());
        assertTrue(shows(page.findViewById(R.id.adv_plaque_view), PlainAd.TITLE));
        turn(reader, 0.99f);
        assertEquals("第二章 老铁匠", shownHead(reader));
    }
}
