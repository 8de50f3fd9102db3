package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.frames;
import static com.obsalio.bookreader.activity.ReaderActivityTest.open;
import static com.obsalio.bookreader.activity.ReaderActivityTest.shownHead;
import static com.obsalio.bookreader.activity.ReaderActivityTest.tap;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.BookshelfManager;
import com.obsalio.bookreader.bean.ReaderRecordInfo;
import com.obsalio.bookreader.db.BookDatabase;
import com.obsalio.bookreader.readView.slideslip.BookMarkFragment;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderBookmarkTest {
    static { BookServer.start(); }

    /** No insert pages (their ad comes when it has loaded): each turn shows the book's next text page. */
    @Before
    public void noInsertPages() {
        BookServer.setAdSource("GG-31", "");
    }

    static void menus(ReaderActivity reader) {
        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        frames(reader);
    }

    static List<ReaderRecordInfo> marks(String bookId) {
        final List<ReaderRecordInfo> found = new ArrayList<>();
        BookDatabase.getInstance().queryBookmarks(false, bookId, new BookDatabase.RecordCallbackAdapter() {
            @Override
            protected void onRecordsLoaded(List<ReaderRecordInfo> records) {
                found.addAll(records);
            }
        });
        return found;
    }

    @Test
    public void aBookmarkAddedFromTheMoreMenuIsListedOpensItsPlaceAndIsDeleted() {
        ReaderActivity reader = open("1001", "");
        menus(reader);
        reader.findViewById(R.id.btn_more_read).performClick();
        frames(reader);
        reader.findViewById(R.id.move_menu_item_two).performClick();
        settle(1);
        assertEquals("1001001", marks("1001").get(0).getChapterId());

        View readView = reader.findViewById(R.id.readView);
        tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f); // above the chapter-end card
        frames(reader);
        tap(readView, readView.getWidth() - 2, readView.getHeight() * 0.5f); // beside the chapter-end card
        frames(reader);
        assertEquals("第二章 老铁匠", shownHead(reader));

        menus(reader);
        reader.findViewById(R.id.menu_bottom_catalogue).performClick();
        frames(reader);
        reader.findViewById(R.id.title2).performClick();
        frames(reader);
        settle(1);
        ListView list = findMarkList(reader);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第一章 断剑", ((TextView) list.getChildAt(0).findViewById(R.id.mark_chapter_title)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        frames(reader);
        settle(3);
        assertEquals("第一章 断剑", shownHead(reader));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        settle(1);
        assertTrue(marks("1001").isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void theMoreMenuOffersToRemoveTheMarkOfAMarkedPage() {
        ReaderActivity reader = open("1001", "");
        for (int i = 0; i < 2; i++) {
            menus(reader);
            reader.findViewById(R.id.btn_more_read).performClick();
            frames(reader);
            TextView item = reader.findViewById(R.id.move_menu_item_two);
            assertEquals(i == 0 ? "添加书签" : "删除书签", item.getText().toString());
            item.performClick();
            settle(1);
            frames(reader);
            View readView = reader.findViewById(R.id.readView);
            tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f); // above the chapter-end card
            frames(reader);
        }
        assertTrue(marks("1001").isEmpty());
    }

    private static ListView findMarkList(ReaderActivity reader) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookMarkFragment) {
                return f.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    @Test
    public void leavingABookNotOnTheShelfAsksToAddItAndAddsItOnlyWhenAccepted() {
        ReaderActivity reader = open("1003", "");
        ReaderExitRecommendTest.back(reader);
        assertTrue("the popup stays after the key's up", reader.findViewById(R.id.read_add_popup_close).isShown());
        reader.findViewById(R.id.read_add_popup_close).performClick();
        settle(1);
        assertTrue(reader.isFinishing());
        assertNull(BookshelfManager.getInstance().getShelfBook("1003"));

        reader = open("1003", "");
        ReaderExitRecommendTest.back(reader);
        reader.findViewById(R.id.read_add_popup_add).performClick();
        settle(2);
        assertTrue(reader.isFinishing());
        assertEquals("1003", BookshelfManager.getInstance().getShelfBook("1003").getBookId());
    }

    @Test
    public void aChapterThatFailsToLoadShowsTheRetryViewAndRetryLoadsIt() {
        BookServer.failNext("/cx/itf/getchapter");
        BookServer.failNext("/cx/itf/getchapter"); // the catalogue's arrival loads the chapter again
        ReaderActivity reader = open("1001", "1001003");
        View retry = visiblePage(reader).findViewById(R.id.load_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        settle(3);
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(ReaderActivityTest.pageText("1001003").startsWith("第三章 来客|"));
    }

    private static View visiblePage(ReaderActivity reader) {
        android.view.ViewGroup readView = reader.findViewById(R.id.readView);
        for (int i = 0; i < readView.getChildCount(); i++) {
            if (readView.getChildAt(i).getVisibility() == View.VISIBLE) {
                return readView.getChildAt(i);
            }
        }
        return null;
    }
}
