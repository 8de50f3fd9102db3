package com.ixneren.reader.index.fragment;

import static com.ixneren.reader.index.fragment.StoreTabTest.openTab;
import static com.ixneren.reader.index.fragment.StoreTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.FrameActivity;
import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RankingsTabTest {

    static void clickLeft(RankingsFragment page, int position) {
        page.leftListView.performItemClick(page.leftAdapter.getView(position, null, page.leftListView), position, position);
        settle(1);
    }

    @Test
    public void rankTypesOnTheLeftShowTheirBooksAndCategoriesOpenTheirLists() {
        FrameActivity frame = openTab(3);
        RankingsFragment page = (RankingsFragment) frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOOK_STACKS.name());
        assertEquals(Arrays.asList("人气榜", "新书榜", "完本榜", "分类"), Arrays.asList(page.leftAdapter.getItem(0),
                page.leftAdapter.getItem(1), page.leftAdapter.getItem(2), page.leftAdapter.getItem(3)));
        assertEquals(5, page.adapter.getItemCount());

        clickLeft(page, 1);
        assertEquals(3, page.adapter.getItemCount());
        assertEquals("星河旅人", page.adapter.getItem(0).getName());
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_stacks_board_view).performClick();
        Intent detail = shadowOf(frame).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra("bookId"));

        clickLeft(page, 3);
        assertEquals("玄幻", page.adapter.getItem(0).getName());
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = shadowOf(frame).getNextStartedActivity();
        assertEquals("com.ixneren.reader.ui.SecondContainerActivity", list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("flid"));
    }
}
