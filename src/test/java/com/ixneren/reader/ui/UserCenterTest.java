package com.ixneren.reader.ui;

import static com.xiadu.book.MainLooper.settle;
import static com.ixneren.reader.index.fragment.MyCenterTest.follow;
import static com.ixneren.reader.index.fragment.MyCenterTest.myCenter;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xiadu.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user centre a bound user opens from my center's avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Test
    public void showsTheUsersCommentsWithTheirBooks() {
        FrameActivity frame = myCenter();
        frame.findViewById(R.id.tv_load_button).performClick();
        settle(3);
        UserCenterActivity center = follow(frame, frame.findViewById(R.id.navi_head_view));
        RecyclerView list = center.findViewById(R.id.user_center_list);
        View row = list.getChildAt(0);
        assertEquals("星河边缘的求救信号，设定很抓人。", ((TextView) row.findViewById(R.id.ttv_comment_content)).getText().toString());
        assertEquals("星河旅人", ((TextView) row.findViewById(R.id.tv_book_names)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.relative_books).getVisibility());
    }
}
