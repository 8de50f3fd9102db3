package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneren.player.PlayerActivity;
import com.ixneren.reader.ui.util.BookshelfManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    static {
        BookServer.start();
    }


    public static BookDetailActivity openDetail(String bookId) {
        return detailOf(bookId).get();
    }

    static ActivityController<BookDetailActivity> detailOf(String bookId) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
        settle(2);
        ReaderNavigator.openBookDetail(frame, bookId, "bookshelf_banner");
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BookDetailActivity> detail = Robolectric.buildActivity(BookDetailActivity.class, next).setup();
        settle(3);
        return detail;
    }

    /** All text on screen. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    @Test
    public void detailShowsBookChaptersAndCommentsCountsAPostedCommentThenShelvesReadsAndListens() {
        ActivityController<BookDetailActivity> controller = detailOf("1001");
        BookDetailActivity detail = controller.get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.detail_list);
        String shown = screen(detail);
        list.scrollToPosition(3);
        settle(1);
        shown += screen(detail);
        assertTrue(shown, shown.contains("青云山下") && shown.contains("第五章") && shown.contains("开篇的雨夜"));

        // 写书评 → post: back on the detail the comment is shown and counted, and 全部书评 opens with that count
        assertTrue(shown, shown.contains("书评(2)"));
        GlobalApp.getInstance().loadAccount().setIsBind(1);
        detail.findViewById(R.id.detail_write_comment).performClick();
        controller.pause().stop();
        BookCommentPublishActivity publish = Robolectric.buildActivity(BookCommentPublishActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.comment_publish_input)).setText("详情页写的书评");
        publish.findViewById(R.id.comment_publish_send).performClick();
        settle(2);
        controller.restart().start().resume();
        settle(2);
        assertTrue(screen(detail), screen(detail).contains("书评(3)") && screen(detail).contains("详情页写的书评"));
        detail.findViewById(R.id.detail_all_comments).performClick();
        BookCommentListActivity comments = Robolectric.buildActivity(BookCommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        settle(3);
        assertTrue(screen(comments).contains("书评(3)"));
        assertEquals(3, comments.commentBeanList.size());

        list.scrollToPosition(2);
        settle(1);
        detail.findViewById(R.id.detail_catalogue).performClick();
        settle(1);
        assertTrue(screen(detail).contains("第二章 老铁匠"));

        detail.findViewById(R.id.detail_add_shelf).performClick();
        settle(2);
        assertTrue(BookshelfManager.getInstance().isBookInShelf("1001"));

        while (shadowOf(detail).getNextStartedActivity() != null) {
            // drops what the frame started meanwhile
        }
        detail.findViewById(R.id.detail_read).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), read.getComponent().getClassName());
        ReaderBookSetting start = (ReaderBookSetting) read.getSerializableExtra(BaseReaderMvpActivity.START_BOOK_TAG);
        assertEquals("1001", start.getBookInfo().getBookId());
        assertEquals("1001001", start.getChapterPosition().getChapterId());

        list.scrollToPosition(0);
        settle(1);
        // 听书 only for a book that can be listened to: not this one, but the book with audio
        assertEquals(View.GONE, detail.findViewById(R.id.detail_listen).getVisibility());
        BookDetailActivity audio = openDetail("1005");
        assertEquals(View.VISIBLE, audio.findViewById(R.id.detail_listen).getVisibility());
        audio.findViewById(R.id.detail_listen).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(audio).getNextStartedActivity().getComponent().getClassName());
    }
}
