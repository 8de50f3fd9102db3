package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixneren.reader.ui.dialog.LoadingDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;

import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookCommentListTest {

    static {
        BookServer.start();
    }

    @Test
    public void commentListPagesSwitchesHotAndNewAndThumbsUp() {
        BookDetailActivity detail = BookDetailTest.openDetail("1003");
        ((RecyclerView) detail.findViewById(R.id.detail_list)).scrollToPosition(3);
        settle(1);
        detail.findViewById(R.id.detail_all_comments).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookCommentListActivity.class.getName(), next.getComponent().getClassName());
        BookCommentListActivity list = Robolectric.buildActivity(BookCommentListActivity.class, next).setup().get();
        settle(3);
        assertEquals(10, list.commentBeanList.size());
        assertEquals("第3条书评", list.commentBeanList.get(0).getContent());

        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(3);
        assertEquals(11, list.commentBeanList.size());

        rv.scrollToPosition(0);
        settle(1);
        ViewGroup hotSwitch = (ViewGroup) list.findViewById(R.id.switch_book_comment_hot);
        hotSwitch.getChildAt(1).performClick();
        settle(2);
        assertEquals("第11条书评", list.commentBeanList.get(0).getContent());

        BookServer.clearRequests();
        list.findViewById(R.id.comment_like_layout).performClick();
        settle(2);
        assertEquals(1, list.commentBeanList.get(0).getThumbupCount());
        assertTrue(BookServer.requests().toString(), BookServer.requests().toString().contains("thumb"));

        GlobalApp.getInstance().loadAccount().setIsBind(1);
        list.findViewById(R.id.bg_stv).performClick();
        BookCommentPublishActivity publish = Robolectric.buildActivity(BookCommentPublishActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.comment_publish_input)).setText("新写的一条书评");
        publish.findViewById(R.id.comment_publish_send).performClick();
        settle(2);
        assertEquals("新写的一条书评", list.commentBeanList.get(0).getContent());

        list.finish();
        BookCommentListActivity reopened = Robolectric.buildActivity(BookCommentListActivity.class, next).setup().get();
        settle(2);
        assertEquals("新写的一条书评", reopened.commentBeanList.get(0).getContent());
        for (Fragment f : reopened.getSupportFragmentManager().getFragments()) {
            assertFalse("the loading circle goes", f instanceof LoadingDialog);
        }
    }
}
