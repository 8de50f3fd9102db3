package com.ixneren.reader.ui;

import android.content.Context;

import com.ixneren.reader.ui.view.widget.RatingBarView;
import com.ixneren.readerapi.comment.BookCommentPublishActivity;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.entity.BookDetail;

/** Tapping a star in the comment list header opens the comment editor for the book. */
class BookRatingListener implements RatingBarView.OnRatingListener {
    final BookCommentListActivity.BookCommentHeaderItem item;
    final BookDetail book;

    BookRatingListener(BookCommentListActivity.BookCommentHeaderItem item, BookDetail book) {
        this.item = item;
        this.book = book;
    }

    @Override
    public void onRating(Object bindObject, int ratingScore) {
        Context context = item.getContext();
        if (context == null || book == null) {
            return;
        }
        context.startActivity(BookCommentPublishActivity.createIntent(context, book.getBookId(), 1,
                CommentConstants.COMMENT_TYPE.BOOK_TYPE.value, CommentConstants.SORT_TYPE.HOT_TYPE.value,
                CommentConstants.FUN_TYPE.DETAIL_TYPE.value, "book_" + book.getBookId(), "", "", "",
                book.getName(), book.getAuthor(), "book_comment_list", 0));
    }
}
