/*
 * Handles a tap on the book cover of a comment row in the user-center comment list. It logs the
 * button click, opens the book detail screen and sends a recommended-position click event built
 * from the comment's book data. It reads isMySelf and context from the owning adapter, so it must
 * be built with the adapter that shows the row.
 */
package com.ixneren.reader.ui.adapter;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CommentBookClickListener implements View.OnClickListener {
    final CommentBooksBean commentBooks;
    final UserCenterCommentAdapter adapter;

    CommentBookClickListener(UserCenterCommentAdapter adapter, CommentBooksBean commentBooks) {
        this.adapter = adapter;
        this.commentBooks = commentBooks;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no book data there is nothing to open, so only the auto-track call runs; that call
        // sits on both exit paths, so the view click is reported either way.
        if (commentBooks == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsTracker.getInstance().trackSelfButton("center_page_button_click", adapter.isMySelf, "书封");
        ReaderNavigator.openBookDetail(adapter.context, commentBooks.getBookId(), "个人中心");
        // A temporary ShelfBook carries the id, name and author into the tracking call; nothing is
        // added to a shelf here.
        ShelfBook shelfBook = new ShelfBook();
        shelfBook.setBookId(commentBooks.getBookId());
        shelfBook.setBookName(commentBooks.getBookName());
        shelfBook.setAuthorName(commentBooks.getAuthorName());
        SensorsTracker.getInstance().trackRecommendedPositionClick(shelfBook, "RecommendedPositonClick", "评论", "", "", "个人中心", "toDetails");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
