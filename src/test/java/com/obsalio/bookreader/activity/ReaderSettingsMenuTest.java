package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.frames;
import static com.obsalio.bookreader.activity.ReaderActivityTest.open;
import static com.obsalio.bookreader.activity.ReaderActivityTest.pageText;
import static com.obsalio.bookreader.activity.ReaderActivityTest.tap;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.obsalio.bookreader.readView.ReaderView;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import reader.engine.common.view.anim.PageTurnHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Paint measures the glyphs, so a font size changes the line breaks
public class ReaderSettingsMenuTest {
    static { BookServer.start(); }

    /** Opens the book and taps through the bottom menu's settings button to the settings panel. */
    private static ReaderActivity settings() {
        ReaderActivity reader = menus(open("1001", ""));
        reader.findViewById(R.id.menu_bottom_setting).performClick();
        frames(reader);
        return reader;
    }

    /** A tap at the top of the page opens the menus, or closes them when open. */
    private static ReaderActivity menus(ReaderActivity reader) {
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        frames(reader);
        return reader;
    }

    private static int pageColour(ReaderActivity reader) {
        ReaderView readView = reader.findViewById(R.id.readView);
        return ((ColorDrawable) readView.getChildAt(0).findViewById(R.id.page_bg).getBackground()).getColor();
    }

    /** The reader view's pager controller's page-turn style. */
    private static String pageTurn(ReaderActivity reader) {
        return ReflectionHelpers.<PageTurnHost>getField(reader.findViewById(R.id.readView), "readerController").getAnimationType();
    }

    @Test
    public void theSettingsChangeFontBackgroundPageTurnAndBrightnessAndHoldOnReopening() {
        ReaderActivity reader = settings();
        String before = pageText("1001001");
        View larger = reader.findViewById(R.id.font_increase);
        assertTrue(larger.isShown());
        int size = reader.getFontSize();
        larger.performClick();
        settle(3);
        frames(reader);
        reader.findViewById(R.id.btn_comfort).performClick();
        reader.findViewById(R.id.rb_turnpage_animation_style_none).performClick();
        ((SeekBar) reader.findViewById(R.id.rv3_reader_light_seekbar)).setProgress(60);
        frames(reader);
        String after = pageText("1001001");
        assertTrue(before + "\n" + after, after.split("\\|")[1].length() < before.split("\\|")[1].length());
        assertEquals(reader.getResources().getColor(R.color.reader_bg_comfort), pageColour(reader));
        assertEquals(0.6f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("nothing", pageTurn(reader));

        // night mode and the background share one stored style: night off brings the chosen one back
        menus(menus(reader)).findViewById(R.id.menu_bottom_night).performClick();
        frames(reader);
        assertEquals(reader.getResources().getColor(R.color.reader_bg_night_open), pageColour(reader));
        menus(reader).findViewById(R.id.menu_bottom_night).performClick();
        frames(reader);
        reader.finish();
        ReaderActivityTest.shown.pause().stop().destroy();

        reader = open("1001", "");
        assertEquals(size + 1, reader.getFontSize());
        assertEquals(after, pageText("1001001"));
        assertEquals(reader.getResources().getColor(R.color.reader_bg_comfort), pageColour(reader));
        assertEquals(0.6f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("nothing", pageTurn(reader));
    }

    /** The background colour of the shown page's chapter-comment button ("发表章评" or "N个章评"). */
    private static int ideaColour(ReaderActivity reader) {
        return ((GradientDrawable) ChapterEndTest.shownPage(reader).findViewById(R.id.ideaView).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void nightModeTurnsTheChapterCommentButtonToTheNightColourAndBack() {
        ReaderActivity reader = menus(open("1002", "")); // another book than the case above, which leaves 1001 open
        assertEquals(reader.getResources().getColor(R.color.chapter_comment_bg_day), ideaColour(reader));
        reader.findViewById(R.id.menu_bottom_night).performClick();
        frames(reader);
        assertEquals(reader.getResources().getColor(R.color.chapter_comment_bg_night), ideaColour(reader));
        menus(reader).findViewById(R.id.menu_bottom_night).performClick();
        frames(reader);
        assertEquals(reader.getResources().getColor(R.color.chapter_comment_bg_day), ideaColour(reader));
    }
}
