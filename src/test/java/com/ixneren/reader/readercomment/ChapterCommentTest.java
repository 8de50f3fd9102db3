package com.ixneren.reader.readercomment;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.ui.BookDetailTest;
import com.ixneren.reader.ui.util.GlobalApp;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.activity.ReaderActivityTest;
import com.obsalio.bookreader.activity.ReaderChapterEndAdTest;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ChapterCommentTest {

    static {
        BookServer.start();
    }

    @Test
    public void aChapterCommentIsPostedFromTheReader() {
        ReaderActivity reader = openReader("1001");

        reader.openIdeaWindow(0, 0);
        settle(3);
        assertTrue("the chapter list shows the comment already there", shows(reader.getWindow().getDecorView(), "1条想法"));
        reader.getWindow().getDecorView().findViewById(R.id.img_close_btn).performClick();
        settle(2);

        post(reader, "这一章写得真好");
        ViewGroup readView = reader.findViewById(R.id.readView);
        String posted = BookServer.requests().toString();
        assertTrue(posted, posted.contains("/cx/bookComment/add") && posted.contains("topicId=chapter_1001_1001001"));
        View page = null;
        for (int i = 0; i < readView.getChildCount(); i++) {
            page = readView.getChildAt(i).getVisibility() == View.VISIBLE ? readView.getChildAt(i) : page;
        }
        assertTrue("the page's count beside the page number counts the posted comment",
                shows(page.findViewById(R.id.ideaView), "2个章评"));

        reader.openIdeaWindow(0, 0);
        settle(3);
        assertTrue("the chapter list, opened before the post, shows the posted comment", shows(reader.getWindow().getDecorView(), "这一章写得真好"));
        assertTrue("the chapter list counts the comment already there and the posted one",
                shows(reader.getWindow().getDecorView(), "2条想法"));
    }

    @Test
    public void aLoadMoreOfflineInACommentsRepliesOffersARetryInsteadOfLoading() {
        // 1002: the other case needs 1001's reader unopened by an earlier case
        ReaderActivity reader = openReader("1002");
        post(reader, "信号从哪里来？");

        reader.openIdeaWindow(0, 0);
        settle(3);
        View row = ReaderChapterEndAdTest.find(reader.getWindow().getDecorView(), "信号从哪里来？");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick(); // the comment's replies
        settle(3);
        ChapterDetailCommentDialog replies = find(reader.getWindow().getDecorView(), ChapterDetailCommentDialog.class);

        ConnectivityManager cm = (ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        replies.loadMore(replies.currentPage * replies.pageSize); // as the list scrolled to its end asks
        settle(2);
        ReaderActivityTest.frames(reader);
        assertFalse("no request went out, so the footer does not show loading", shows(replies, "加载中"));
        assertTrue("the footer offers a retry", shows(replies, "网络异常，点击重试"));
    }

    /** The book's reader, opened from its detail page by a bound user. */
    private static ReaderActivity openReader(String bookId) {
        BookDetailActivity detail = BookDetailTest.openDetail(bookId);
        detail.findViewById(R.id.detail_read).performClick();
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        settle(5);
        GlobalApp.getInstance().loadAccount().setIsBind(1);
        return reader;
    }

    /** Posts a chapter comment through the top menu's 评论. */
    private static void post(ReaderActivity reader, String text) {
        ViewGroup readView = reader.findViewById(R.id.readView);
        ReaderActivityTest.tap(readView, readView.getWidth() * 0.5f, readView.getHeight() * 0.2f);
        ReaderActivityTest.frames(reader);
        reader.findViewById(R.id.btn_pl).performClick(); // the top menu's 评论
        ReaderActivityTest.frames(reader);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_reader_comment_reply)).setText(text);
        input.findViewById(R.id.tv_reader_comment_submit).performClick();
        settle(2);
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
