package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.follow;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Reading records (the shelf's history button): a book read from the shelf is listed and opens in the reader again. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyReadTest {

    @Test
    public void aBookReadFromTheShelfIsListedAndOpensInTheReader() {
        FrameActivity frame = myCenter();
        ((ViewGroup) frame.findViewById(R.id.buttom_view)).getChildAt(0).performClick();
        settle(3);
        RecyclerView shelf = frame.findViewById(R.id.content_grid_view);
        Intent read = null;
        for (int i = 0; i < shelf.getChildCount() && read == null; i++) {
            TextView name = shelf.getChildAt(i).findViewById(R.id.txt_book_name);
            if (name != null && "青云山下".contentEquals(name.getText())) {
                shelf.getChildAt(i).performClick();
                read = shadowOf(frame).getNextStartedActivity();
            }
        }
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class, read).setup();
        settle(5);
        reader.pause().stop().destroy();
        settle(1);

        ViewGroup bar = frame.findViewById(R.id.title_book_shelf);
        android.view.View history = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            android.view.View c = bar.getChildAt(i);
            if (c instanceof ViewGroup && ((ViewGroup) c).getChildAt(0) instanceof TextView
                    && "历史".contentEquals(((TextView) ((ViewGroup) c).getChildAt(0)).getText())) history = ((ViewGroup) c).getChildAt(0);
        }
        RecentlyReadActivity records = follow(frame, history);
        RecyclerView list = records.findViewById(R.id.recent_list);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView title = (TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals("青云山下", title.getText().toString());
        list.getChildAt(0).performClick();
        Intent again = shadowOf(records).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(ReaderActivity.class.getName(), again.getComponent().getClassName());
    }
}
