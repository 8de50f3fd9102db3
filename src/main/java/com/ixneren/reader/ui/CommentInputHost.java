package com.ixneren.reader.ui;

/** The comment detail page whose reply input a CommentReplyListener feeds. */
class CommentInputHost {
    final BookCommentDetailActivity activity;

    CommentInputHost(BookCommentDetailActivity activity) {
        this.activity = activity;
    }
}
