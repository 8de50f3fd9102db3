package com.ixneren.reader.index.fragment;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.newboard.more.BoardMoreActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.GuessULikeActivity;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest {
    static { BookServer.start(); }


    /** Starts the frame and clicks the bottom button at tab (as a user would). */
    public static FrameActivity openTab(int tab) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(2);
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(tab).performClick();
        settle(5);
        return frame;
    }

    static int requests(String path) {
        int n = 0;
        for (BookServer.Request r : BookServer.requests()) if (r.toString().contains(path + " ")) n++;
        return n;
    }

    /** The first view under v whose text is text. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays the list out tall enough to hold all its rows. */
    static void layoutTall(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(14000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 14000);
    }

    static View parentRow(View v, RecyclerView rv) {
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    @Test
    public void storeTabShowsItsBoardsRefreshesLoadsMoreAndOpensBooksAndLists() throws Exception {
        FrameActivity frame = openTab(1);
        CompetitiveFragment page = (CompetitiveFragment) ((CompetitiveAllFragment) frame.getSupportFragmentManager()
                .findFragmentByTag(FragmentTabIndex.BOUTIQUE.name())).getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = page.getView().findViewById(R.id.tab_competitive_list_view);
        // carousel banner first, then grid, list, text-tag and guess-you-like boards
        View carousel = rv.getLayoutManager().findViewByPosition(0);
        assertTrue(carousel instanceof com.ixneren.reader.index.view.BoardCarouselBannerView);
        layoutTall(rv);
        settle(1);
        layoutTall(rv);
        settle(1);
        layoutTall(rv);
        for (String title : new String[]{"主编力荐", "热门连载", "热门标签", "完本精品", "猜你喜欢", "长安夜雨"}) {
            assertTrue(title, withText(rv, title) != null);
        }
        assertTrue(withText(rv, "治愈") != null);
        // popularity in 万 and a finished book's status, as the boards read them
        assertTrue(withText(rv, "12.3万人气值") != null);
        assertTrue(withText(rv, "完结") != null);
        // a grid board's four books share one row; a list row shows its 完结 whole, beside its cover
        int top = parentRow(withText(rv, "青云山下"), rv).getTop();
        for (String book : new String[]{"星河旅人", "长安夜雨", "海边的小书店"}) {
            assertEquals(book, top, parentRow(withText(rv, book), rv).getTop());
        }
        View done = withText(rv, "完结");
        int bottom = done.getHeight();
        for (View v = done; v.getParent() != rv; v = (View) v.getParent()) bottom += v.getTop();
        assertTrue(bottom + " in " + parentRow(done, rv).getHeight(), done.getHeight() > 0 && bottom <= parentRow(done, rv).getHeight());

        // a book opens its detail
        parentRow(withText(rv, "长安夜雨"), rv).performClick();
        Intent detail = shadowOf(frame).getNextStartedActivity();
        assertEquals("com.ixneren.reader.ui.BookDetailActivity", detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("bookId"));

        // a board's "more" opens its full list
        View title = parentRow(withText(rv, "热门连载"), rv);
        title.findViewById(R.id.item_board_title_action_view).performClick();
        Intent more = shadowOf(frame).getNextStartedActivity();
        assertEquals(BoardMoreActivity.class.getName(), more.getComponent().getClassName());
        BoardMoreActivity list = Robolectric.buildActivity(BoardMoreActivity.class, more).setup().get();
        settle(3);
        RecyclerView books = list.findViewById(R.id.board_more_list);
        assertEquals(3, books.getAdapter().getItemCount());

        // a tag opens the list of its books
        withText(rv, "治愈").performClick();
        Intent tag = shadowOf(frame).getNextStartedActivity();
        assertEquals(BoardMoreActivity.class.getName(), tag.getComponent().getClassName());
        BoardMoreActivity tagged = Robolectric.buildActivity(BoardMoreActivity.class, tag).setup().get();
        settle(3);
        assertEquals("治愈", ((TextView) tagged.findViewById(R.id.board_more_title)).getText().toString());
        RecyclerView tagBooks = tagged.findViewById(R.id.board_more_list);
        layoutTall(tagBooks);
        assertEquals(2, tagBooks.getAdapter().getItemCount());
        assertTrue(withText(tagBooks, "山野听风") != null);

        // pulling reloads the boards (from the cached answer within five minutes) and the book list
        int before = requests("/tag/getTagBooks");
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        page.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(page.refreshLayout)).onRefresh();
        settle(3);
        assertEquals(before + 1, requests("/tag/getTagBooks"));
        assertTrue(!page.refreshLayout.isRefreshing() && withText(rv, "主编力荐") != null);

        // reaching the end loads more of the last board
        int count = rv.getAdapter().getItemCount();
        int pages = requests("/cx/indexysLikeMore");
        rv.requestLayout();
        rv.smoothScrollToPosition(count - 1);
        settle(5);
        assertEquals(pages + 1, requests("/cx/indexysLikeMore"));
        assertTrue(rv.getAdapter().getItemCount() > count);
    }

    @Test
    public void aFailedLoadShowsTheEmptyViewWhoseRetryLoadsTheBoards() {
        FrameActivity frame = openTab(1);
        CompetitiveAllFragment all = (CompetitiveAllFragment) frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOUTIQUE.name());
        BookServer.start().stop();
        try {
            withText(all.getView(), "男生").performClick();
            settle(3);
        } finally {
            BookServer.start();
        }
        View page = all.getChildFragmentManager().getFragments().get(1).getView();
        View empty = page.findViewById(R.id.board_no_data_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("点击重试", ((TextView) empty.findViewById(R.id.empty_view_btn)).getText().toString());

        empty.performClick();
        settle(3);
        assertEquals(View.GONE, empty.getVisibility());
        RecyclerView rv = page.findViewById(R.id.tab_competitive_list_view);
        layoutTall(rv);
        assertTrue(withText(rv, "热血冒险") != null);
    }

    @Test
    public void aFailedTitleAnswerKeepsTheTabsOfTheLastGoodOne() {
        int before = requests("/cx/new/indexys");
        openTab(1);
        BookServer.failNext("/cx/new/indexys");
        FrameActivity frame = openTab(1);
        CompetitiveAllFragment all = (CompetitiveAllFragment) frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOUTIQUE.name());
        assertEquals(before + 2, requests("/cx/new/indexys"));
        assertTrue(withText(all.getView(), "精选") != null);
        assertTrue(withText(all.getView(), "推荐") == null);
    }

    @Test
    public void aFailedGuessYouLikeLoadShowsTheEmptyViewWhoseRetryLoadsTheBooks() {
        FrameActivity frame = openTab(1);
        CompetitiveFragment page = (CompetitiveFragment) ((CompetitiveAllFragment) frame.getSupportFragmentManager()
                .findFragmentByTag(FragmentTabIndex.BOUTIQUE.name())).getChildFragmentManager().getFragments().get(0);
        RecyclerView rv = page.getView().findViewById(R.id.tab_competitive_list_view);
        layoutTall(rv);
        settle(1);
        layoutTall(rv);
        settle(1);
        layoutTall(rv);
        parentRow(withText(rv, "猜你喜欢"), rv).findViewById(R.id.item_board_title_action_view).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertEquals(GuessULikeActivity.class.getName(), intent.getComponent().getClassName());
        GuessULikeActivity guess;
        BookServer.start().stop();
        try {
            guess = Robolectric.buildActivity(GuessULikeActivity.class, intent).setup().get();
            settle(3);
        } finally {
            BookServer.start();
        }
        View empty = guess.findViewById(R.id.guess_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        TextView retry = empty.findViewById(R.id.empty_view_btn);
        assertEquals("点击重试", retry.getText().toString());

        retry.performClick();
        settle(3);
        RecyclerView books = guess.findViewById(R.id.guess_list);
        layoutTall(books);
        assertTrue(withText(books, "长安夜雨") != null);
    }
}
