package com.ixneren.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;

/** A tap on a commenter's avatar opens their user page. */
class UserAvatarClickListener implements View.OnClickListener {
    final BookCommentListActivity.BookCommentListItem item;
    final CommentBean comment;
    final boolean isSelf;
    final boolean isCrowVip;

    UserAvatarClickListener(BookCommentListActivity.BookCommentListItem item, CommentBean comment, boolean isSelf, boolean isCrowVip) {
        this.item = item;
        this.comment = comment;
        this.isSelf = isSelf;
        this.isCrowVip = isCrowVip;
    }

    @Override
    public void onClick(View v) {
        if (comment == null || comment.getUser() == null || comment.getUser().getId() <= 0 || !(item.getContext() instanceof Activity)) {
            return;
        }
        ReaderNavigator.openUserCenter((Activity) item.getContext(), comment.getUser().getId() + "", isSelf,
                comment.getUser().getLogo(), comment.getUser().getNickName(), isCrowVip);
    }
}
