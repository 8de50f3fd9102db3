package com.obsalio.bookreader.activity;

import static com.obsalio.bookreader.activity.ReaderActivityTest.open;
import static com.xiadu.book.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.bookreader.base.mvp.BaseReaderMvpActivity;
import com.obsalio.bookreader.bean.ReaderBookSetting;
import com.xiadu.book.R;
import com.xiadu.book.server.BookServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderExitRecommendTest {
    static { BookServer.start(); }

    /** A real back press: the key goes down, then up. */
    static ViewGroup back(ReaderActivity reader) {
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(1);
        return reader.findViewById(R.id.exit_recommend_books);
    }

    @Test
    public void backInsideTheServersChapterWindowRecommendsOtherBooksWhichOpenAndLeaveEndsTheReader() {
        ReaderActivity reader = open("1003", "1003003");
        ViewGroup books = back(reader);
        assertEquals(3, books.getChildCount());
        assertEquals("《青云山下》 林青", ((TextView) books.getChildAt(0)).getText().toString());

        reader.findViewById(R.id.exit_recommend_stay).performClick();
        settle(1);
        assertFalse(reader.isFinishing());

        back(reader);
        assertNull("back again closes the popup", back(reader));
        assertFalse(reader.isFinishing());

        back(reader).getChildAt(1).performClick();
        settle(1);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals("1002", ((ReaderBookSetting) next.getSerializableExtra(BaseReaderMvpActivity.START_BOOK_TAG)).getBookId());

        back(reader);
        reader.findViewById(R.id.exit_recommend_leave).performClick();
        settle(1);
        assertTrue(reader.isFinishing());
        assertNull(reader.findViewById(R.id.read_add_popup_add));
    }
}
