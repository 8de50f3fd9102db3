package com.ixneren.reader.ui;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** A tap on a comment in the book comment list opens its detail page (with its replies). */
class CommentItemClickListener extends BookCommentItemClickListener {
    CommentItemClickListener(BookCommentListActivity.BookCommentListItem item, CommentBean comment) {
        super(item, comment);
    }
}
