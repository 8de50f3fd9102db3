package com.obsalio.bookreader.activity;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.StoreTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysanor.freebook.common.DeviceInfoProvider;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.BookEndActivity;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Paint measures the glyphs: the third chapter's text fills most of a page
public class ChapterEndTest {
    static { BookServer.start(); }

    /** No insert pages (their ad comes when it has loaded): each turn shows the book's next text page. */
    @Before
    public void noInsertPages() {
        BookServer.setAdSource("GG-31", "");
    }

    static View shownPage(ReaderActivity reader) {
        ViewGroup readView = reader.findViewById(R.id.readView);
        for (int i = 0; i < readView.getChildCount(); i++) {
            if (readView.getChildAt(i).getVisibility() == View.VISIBLE) {
                return readView.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the page's right edge, beside the chapter-end card: the next page. */
    private static void turn(ReaderActivity reader) {
        View readView = reader.findViewById(R.id.readView);
        ReaderActivityTest.tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f);
    }

    /** The first activity the screen started of the given class. */
    private static Intent started(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Whether the page is the last of the chapter with the given title: its footer reads "n/n". */
    private static boolean lastPageOf(View page, String chapter) {
        String[] number = ((TextView) page.findViewById(R.id.page_book_foot_pre)).getText().toString().split("/");
        return chapter.equals(((TextView) page.findViewById(R.id.page_book_head)).getText().toString())
                && number.length == 2 && number[0].equals(number[1]);
    }

    @Test
    public void aChapterEndRecommendsABookThatOpensInTheReader() {
        ReaderActivity reader = ReaderActivityTest.open("1001", "");
        View card = shownPage(reader);
        for (int i = 0; i < 10 && !lastPageOf(card, "第三章 来客"); i++) {
            turn(reader); // page by page, each laid out once the recommendations are in
            card = shownPage(reader);
        }
        assertTrue(lastPageOf(card, "第三章 来客"));
        View lowest = card.findViewById(R.id.tv_add_shelf);
        Rect shown = new Rect();
        assertTrue("the card shows whole between the text and the footer",
                lowest.getGlobalVisibleRect(shown) && shown.height() == lowest.getHeight() && lowest.getHeight() > 0);
        String name = ((TextView) card.findViewById(R.id.tv_bookname)).getText().toString();

        card.findViewById(R.id.tv_read).performClick();
        ReaderActivity next = Robolectric.buildActivity(ReaderActivity.class, started(reader, ReaderActivity.class)).setup().get();
        settle(5);
        assertEquals(name, next.startBean.getBookInfo().getBookName());
        assertTrue(ReaderActivityTest.shownHead(next).startsWith("第一"));
    }

    @Test
    public void theLastChapterLeadsToTheBookEndPageWithItsRecommendations() {
        ReaderActivity reader = ReaderActivityTest.open("1001", "1001005");
        Intent opened = null;
        for (int i = 0; i < 10 && opened == null; i++) {
            turn(reader); // page by page to the chapter's end and on
            opened = started(reader, BookEndActivity.class);
        }
        BookEndActivity end = Robolectric.buildActivity(BookEndActivity.class, opened).setup().get();
        settle(2);
        ViewGroup list = end.findViewById(R.id.book_end_recommend);
        assertEquals(4, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("1002", started(end, BookDetailActivity.class).getStringExtra("bookId"));
    }

    @Test
    public void aParagraphsCommentCountOpensThatParagraphsComments() {
        ReaderActivity reader = ReaderActivityTest.open("1001", "");
        View bubble = (View) withText(shownPage(reader), "1").getParent();
        bubble.performClick();
        settle(3);
        assertTrue(BookServer.requests().toString().contains("topicId=para_1001_1001001_2"));
        assertTrue(withText(reader.getWindow().getDecorView(), "这一章的结尾让人想接着往下看。") != null);
    }

    @Test
    public void aCommentOnSelectedTextGoesToItsParagraphAndCountsBesideIt() {
        AccountData account = new AccountData();
        account.setId(10001);
        account.setIsBind(1);
        DeviceInfoProvider.getInstance().saveAccount(account);
        ReaderActivity reader = ReaderActivityTest.open("1003", ""); // no paragraph comments yet
        View readView = reader.findViewById(R.id.readView);
        ZLTextPage.Line line = null;
        for (ZLTextPage.Line l : ChapterCache.getInstance().getPage("1003001", 0).mLines) {
            line = line == null && l.paragraph == 1 ? l : line;
        }
        int y = line.baseline - line.fontSize / 2 + shownPage(reader).findViewById(R.id.page_book_text).getTop();
        long t = SystemClock.uptimeMillis();
        readView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, line.x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // a long press selects
        readView.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, line.x, y, 0));
        ((View) readView.findViewById(R.id.iv_ima_h).getParent()).performClick();

        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_reader_comment_reply)).setText("这一段写得好");
        input.findViewById(R.id.tv_reader_comment_submit).performClick();
        settle(3);
        assertTrue(BookServer.requests().toString().contains("topicId=para_1003_1003001_1"));
        assertTrue(withText(shownPage(reader), "1") != null);
    }
}
