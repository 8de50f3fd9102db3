package com.obsalio.bookreader.activity;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.dbservice.entity.SOURCE_TYPE;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.manager.chapter.ChapterCache;
import com.obsalio.bookreader.manager.style.StyleManager;
import com.obsalio.bookreader.readView.ReaderView;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    static { BookServer.start(); }

    /** No insert pages (their ad comes when it has loaded): each turn shows the book's next text page. */
    @Before
    public void noInsertPages() {
        BookServer.setAdSource("GG-31", "");
    }


    static ActivityController<ReaderActivity> shown;

    /** Opens the book the way the shelf and the detail page do: through the app's navigator. */
    static ReaderActivity open(String bookId, String chapterId) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShelfBook book = new ShelfBook();
        book.setBookId(bookId);
        book.setBookType(IBook.BookType.Type_IxneRen.ordinal());
        return open(book, chapterId);
    }

    static ReaderActivity open(ShelfBook book, String chapterId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderNavigator.openReader(host, book, chapterId, SOURCE_TYPE.ST_BOOKINTRODUCTION, false, "book_details_page");
        shown = Robolectric.buildActivity(ReaderActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        settle(5);
        return shown.get();
    }

    /** The text of the chapter's current page, line by line as the engine laid it out. */
    public static String pageText(String chapterId) {
        ZLTextView view = (ZLTextView) ChapterCache.getInstance().getView(chapterId);
        ZLTextPage page = view == null ? null : view.getTextpager(ZLViewEnums.PageIndex.current);
        StringBuilder text = new StringBuilder();
        for (ZLTextPage.Line line : page == null ? new java.util.ArrayList<ZLTextPage.Line>() : page.mLines) {
            text.append(view.getModel().getParagraphText(line.paragraph), line.start, line.end).append('|');
        }
        return text.toString();
    }

    public static String shownHead(ReaderActivity reader) {
        return shownPageText(reader, R.id.page_book_head);
    }

    /** The text of a view on the shown page. */
    private static String shownPageText(ReaderActivity reader, int id) {
        ReaderView readView = reader.findViewById(R.id.readView);
        for (int i = 0; i < readView.getChildCount(); i++) {
            View page = readView.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) {
                return ((TextView) page.findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /** Runs the screen's view animations for a second, frame by frame as a display would. */
    public static void frames(Activity activity) {
        for (int i = 0; i < 12; i++) {
            animate(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void animate(View v) {
        v.computeScroll();
        if (v.getAnimation() != null) {
            v.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            animate(((ViewGroup) v).getChildAt(i));
        }
    }

    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(3);
    }

    @Test
    public void opensTheBookAtItsFirstChapterAndTurnsIntoTheNext() {
        ReaderActivity reader = open("1001", "");
        assertEquals("第一章 断剑", shownHead(reader));
        String page = pageText("1001001");
        assertTrue(page, page.startsWith("第一章 断剑|") && page.contains("镇口的石桥"));

        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f); // beside the chapter-end card
        assertEquals("第二章 老铁匠", shownHead(reader));
    }

    /** The shown page's number in its chapter, as its footer reads it ("2/2"). */
    static String shownPageNumber(ReaderActivity reader) {
        return shownPageText(reader, R.id.page_book_foot_pre);
    }

    @Test
    @Config(qualifiers = "w320dp-h340dp") // a small screen: the book's chapters take two pages each
    public void leavingTheReaderSavesThePositionAndTheShelfReopensThere() {
        ReaderActivity reader = open("1004", "");
        BookshelfManager.getInstance().addBook(reader.startBean.getBookInfo());
        settle(1);
        View readView = reader.findViewById(R.id.readView);
        for (int i = 0; i < 3; i++) {
            tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f); // beside the chapter-end card
            frames(reader);
        }
        assertEquals("第二章 常客 2/2", shownHead(reader) + " " + shownPageNumber(reader));
        reader.finish();
        shown.pause().stop().destroy();
        settle(1);
        ReaderActivity reopened = open(BookshelfManager.getInstance().getShelfBook("1004"), "");
        String at = shownHead(reopened) + " " + shownPageNumber(reopened);
        BookDatabase.getInstance().deleteRecord("1004"); // the reader database outlives the test
        settle(1);
        assertEquals("第二章 常客 2/2", at); // the page left, not the chapter's first
    }

    @Test
    public void aPaidChapterOpensLockedSinceThePaymentStandInAnswersUnpaid() {
        ReaderActivity reader = open("1002", "1002003");
        assertEquals("第三章 废弃站", shownHead(reader));
        String page = pageText("1002003");
        assertTrue(page, !page.contains("废弃的空间站") && !page.contains("付费章节的正文"));
    }

    @Test
    public void aTapAtTheTopOpensTheMenusAndTheNightButtonTurnsNightModeOn() {
        ReaderActivity reader = open("1001", "");
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        frames(reader);
        View night = reader.findViewById(R.id.menu_bottom_night);
        assertTrue(night.isShown() && reader.findViewById(R.id.top_menu).isShown());

        night.performClick();
        frames(reader);
        assertEquals("night_open", StyleManager.instance().getCurrentStyle());
    }

    /** A top-menu button that hides the menus (here 评论) hides the add-to-shelf button with them. */
    @Test
    public void theAddToShelfButtonHidesWithTheMenus() {
        ReaderActivity reader = open("1001", "");
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        frames(reader);
        assertTrue(addToShelfShown(reader));
        reader.findViewById(R.id.btn_pl).performClick();
        frames(reader);
        assertFalse("the add-to-shelf button stays on the page", addToShelfShown(reader));
    }

    private static boolean addToShelfShown(ReaderActivity reader) {
        ViewGroup menus = reader.findViewById(R.id.pull_view);
        for (int i = 0; i < menus.getChildCount(); i++) {
            if (menus.getChildAt(i) instanceof ImageView && menus.getChildAt(i).isShown()) return true;
        }
        return false;
    }

    @Test
    public void theCatalogueListsTheChaptersAndJumpsToOne() {
        ReaderActivity reader = open("1001", "");
        ViewGroup list = openCatalogue(reader);
        assertEquals(7, ((android.widget.ListView) list).getAdapter().getCount());

        View third = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = findText(list.getChildAt(i), "第三章 来客");
            third = title != null ? title : third;
        }
        third.performClick();
        frames(reader);
        settle(3);
        assertEquals("第三章 来客", shownHead(reader));
    }

    /** Opens the menu and its catalogue; the catalogue's chapter list. */
    private static ViewGroup openCatalogue(ReaderActivity reader) {
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        frames(reader);
        reader.findViewById(R.id.menu_bottom_catalogue).performClick();
        frames(reader);
        settle(2);
        frames(reader);
        return reader.findViewById(R.id.slideslip_function_view).findViewById(R.id.listView);
    }

    /** Turning the screen makes the reader anew: its catalogue is the restored one and still lists the chapters. */
    @Test
    public void theCatalogueStillListsTheChaptersAfterTheScreenTurns() {
        open("1001", "");
        ReaderActivity reader = shown.recreate().get();
        settle(5);
        ViewGroup list = openCatalogue(reader);
        assertEquals(7, ((android.widget.ListView) list).getAdapter().getCount());
    }

    @Test
    public void theChapterPageShowsItsCommentCountsFromTheServer() {
        ReaderActivity reader = open("1001", "");
        ViewGroup readView = reader.findViewById(R.id.readView);
        View page = null;
        for (int i = 0; i < readView.getChildCount(); i++) {
            page = readView.getChildAt(i).getVisibility() == View.VISIBLE ? readView.getChildAt(i) : page;
        }
        assertEquals("1个章评", ((TextView) page.findViewById(R.id.ideaView)).getText().toString());
        assertTrue(findText(page, "1") != null);
    }

    /** A book opened while another's reader is still open (a recommendation read from it) shows its own counts. */
    @Test
    public void aBookOpenedWhileAnothersReaderIsOpenShowsItsCommentCounts() {
        open("1002", "");
        theChapterPageShowsItsCommentCountsFromTheServer();
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
