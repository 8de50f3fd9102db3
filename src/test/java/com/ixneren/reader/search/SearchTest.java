package com.ixneren.reader.search;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.StoreTabTest.openTab;
import static com.ixneren.reader.index.fragment.StoreTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.index.fragment.FragmentTabIndex;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static RecyclerView list(SearchActivity s) {
        RecyclerView rv = s.findViewById(R.id.search_result_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private static View row(RecyclerView rv, String text) {
        View v = withText(rv, text);
        while (v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    private static int searches(String keyword) {
        int n = 0;
        for (BookServer.Request r : BookServer.requests()) if (r.toString().contains("/search/book {keyword=" + keyword + ",")) n++;
        return n;
    }

    private static void type(SearchActivity s, String text) {
        s.searchInput.setText(text);
        s.findViewById(R.id.search_go_btn).performClick();
        settle(2);
    }

    @Test
    public void storeSearchBoxFindsBooksKeepsHistoryAndRecommendsOnNoMatch() {
        FrameActivity frame = openTab(1);
        frame.getSupportFragmentManager().findFragmentByTag(FragmentTabIndex.BOUTIQUE.name()).getView()
                .findViewById(R.id.iv_tab_search).performClick();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
        settle(1);

        // a hot word searches; the result opens its detail or goes to the shelf
        int before = searches("星河");
        withText(list(s), "星河").performClick();
        settle(2);
        RecyclerView rv = list(s);
        assertEquals(before + 1, searches("星河"));
        row(rv, "星河旅人").performClick();
        assertEquals("1002", shadowOf(s).getNextStartedActivity().getStringExtra("bookId"));
        row(rv, "星河旅人").findViewById(R.id.search_result_to_add_btn).performClick();
        settle(1);
        assertTrue(BookshelfManager.getInstance().isBookInShelf("1002"));

        // a finished book reads 完结
        type(s, "长安夜雨");
        rv = list(s);
        assertEquals("完结", ((TextView) row(rv, "长安夜雨").findViewById(R.id.search_result_type_view)).getText().toString());

        // no match: the recommendations, which open their book
        type(s, "无此书");
        rv = list(s);
        assertNull(rv.findViewById(R.id.search_result_title_view));
        assertTrue(((TextView) row(rv, "青云山下").findViewById(R.id.tv_book_author)).getText().toString().matches("\\d+%的人在看"));
        row(rv, "青云山下").performClick();
        assertEquals("1001", shadowOf(s).getNextStartedActivity().getStringExtra("bookId"));

        // the history searches again, then is cleared
        s.searchInput.setText("");
        settle(1);
        rv = list(s);
        assertNotNull(withText(rv, "无此书"));
        withText(rv, "星河").performClick();
        settle(2);
        assertEquals(before + 2, searches("星河"));
        s.searchInput.setText("");
        settle(1);
        rv = list(s);
        row(rv, s.getString(R.string.txt_search_history)).findViewById(R.id.item_search_title_action_view).performClick();
        settle(1);
        assertNull(withText(list(s), "无此书"));

        // an empty query is never sent: the hinted hot word is searched instead
        String hint = s.searchInput.getHint();
        int hinted = searches(hint);
        type(s, "");
        assertEquals(0, searches(""));
        assertEquals(hinted + 1, searches(hint));

        // after the no-match search, a search with results shows its first result's bar again
        type(s, "长安夜雨");
        assertEquals(View.VISIBLE, row(list(s), "长安夜雨").findViewById(R.id.search_result_btm_layout).getVisibility());
    }
}
