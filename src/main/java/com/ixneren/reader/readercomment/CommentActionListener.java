package com.ixneren.reader.readercomment;

import android.view.View;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailItem;

/**
 * Replies in the detail dialog: a tap answers that reply, a tap on its like count likes it.
 */
class CommentActionListener implements ReaderCommentDetailItem.CommentBack {
    final ChapterDetailCommentDialog dialog;

    CommentActionListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCommentClick(View row, CommentBean comment, int position) {
        dialog.replyTarget = comment;
        new ChapterDetailReplyClickListener(dialog).onClick(row);
    }

    @Override
    public void onThumbUp(CommentBean comment, int position) {
        CommentThumbUp.toggle(comment, new Runnable() {
            @Override
            public void run() {
                dialog.adapter.notifyDataSetChanged();
            }
        });
    }
}
