package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookCommentDetailTest {

    static {
        BookServer.start();
    }

    private static BookCommentDetailActivity openFirstComment() {
        BookDetailActivity detail = BookDetailTest.openDetail("1001");
        ((RecyclerView) detail.findViewById(R.id.detail_list)).scrollToPosition(3);
        settle(1);
        ((android.view.ViewGroup) detail.findViewById(R.id.detail_comment_list)).getChildAt(0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        BookCommentDetailActivity page = Robolectric.buildActivity(BookCommentDetailActivity.class, next).setup().get();
        settle(2);
        return page;
    }

    @Test
    public void aReplyIsPostedAndShownAndAnEmptyOneRefused() {
        BookCommentDetailActivity page = openFirstComment();
        assertTrue(BookDetailTest.screen(page).contains("开篇的雨夜"));
        assertEquals(0, page.commentBeanList.size());

        page.findViewById(R.id.comment_detail_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        BookServer.clearRequests();
        input.findViewById(R.id.comment_reply_send).performClick();
        settle(1);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(BookServer.requests().toString(), !BookServer.requests().toString().contains("/add"));

        ((EditText) input.findViewById(R.id.comment_reply_input)).setText("我也喜欢这个开头");
        input.findViewById(R.id.comment_reply_send).performClick();
        settle(2);
        assertEquals("我也喜欢这个开头", page.commentBeanList.get(0).getContent());

        BookCommentDetailActivity again = openFirstComment();
        assertEquals("我也喜欢这个开头", again.commentBeanList.get(0).getContent());
    }
}
