package com.ixneren.reader.index.fragment;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.StoreTabTest.openTab;
import static com.ixneren.reader.index.fragment.StoreTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import client.ext.board.common.UrlRouter;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.SecondContainerActivity;
import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RankingsTabTest {

    static void clickLeft(RankingsFragment page, int position) {
        page.leftListView.performItemClick(page.leftAdapter.getView(position, null, page.leftListView), position, position);
        settle(1);
    }

    @Test
    public void rankTypesOnTheLeftShowTheirBooksAndCategoriesOpenFilteredLists() {
        FrameActivity frame = openTab(3);
        RankingsFragment page = (RankingsFragment) frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOOK_STACKS.name());
        assertEquals(Arrays.asList("人气榜", "新书榜", "完本榜", "分类"), Arrays.asList(page.leftAdapter.getItem(0),
                page.leftAdapter.getItem(1), page.leftAdapter.getItem(2), page.leftAdapter.getItem(3)));
        assertEquals(5, page.adapter.getItemCount());

        clickLeft(page, 1);
        assertEquals(3, page.adapter.getItemCount());
        assertEquals("星河旅人", page.adapter.getItem(0).getName());
        View first = page.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.item_stacks_board_place)).getText().toString());
        assertEquals("星河旅人", ((TextView) first.findViewById(R.id.item_stacks_board_name)).getText().toString());
        assertEquals("周未", ((TextView) first.findViewById(R.id.item_stacks_board_author)).getText().toString());
        first.findViewById(R.id.item_stacks_board_view).performClick();
        Intent detail = shadowOf(frame).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra("bookId"));

        // a category opens its list, which the filter narrows
        clickLeft(page, 3);
        assertEquals("历史", page.adapter.getItem(2).getName());
        page.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("flid"));
        SecondContainerActivity list = Robolectric.buildActivity(SecondContainerActivity.class, intent).setup().get();
        settle(2);
        View title = list.findViewById(R.id.title_bar_view);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(withText(title, "历史") != null);
        RecyclerView books = list.findViewById(R.id.book_store_child_list_view);
        assertEquals(1, books.getAdapter().getItemCount());
        View filter = list.findViewById(R.id.book_store_child_filter_view);
        withText(filter, list.getString(R.string.book_store_serialization)).performClick();
        settle(2);
        assertEquals(0, books.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.book_store_child_empty_view).getVisibility());
        // the status row's own "all": the categories start with an "all" of their own
        View statusRow = (View) withText(filter, list.getString(R.string.book_store_end)).getParent();
        withText(statusRow, list.getString(R.string.book_store_all)).performClick();
        settle(2);
        assertEquals(1, books.getAdapter().getItemCount());
        withText(filter, "科幻").performClick();
        settle(2);
        assertEquals(0, books.getAdapter().getItemCount());
    }

    /** Scrolling to the end of a list asks for the next page; an empty last page leaves the books on screen. */
    @Test
    public void anEmptyLastPageKeepsTheListShown() {
        FrameActivity frame = openTab(3);
        UrlRouter.open(frame, "client://store_child?flid=0&mBoardName=" + Uri.encode("全部"), "bookstore");
        SecondContainerActivity list = Robolectric.buildActivity(SecondContainerActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
        settle(2);
        RecyclerView books = list.findViewById(R.id.book_store_child_list_view);
        assertEquals(5, books.getAdapter().getItemCount());
        books.scrollBy(0, 5000);
        settle(2);
        assertEquals(5, books.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.book_store_child_empty_view).getVisibility());
    }
}
