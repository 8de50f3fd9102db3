package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.readercomment.adapter.ReaderCommentDetailHeader;

/**
 * Like on the detail dialog's head comment.
 */
class HeaderThumbBackListener implements ReaderCommentDetailHeader.HeaderThumbBack {
    final ChapterDetailCommentDialog dialog;

    HeaderThumbBackListener(ChapterDetailCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onThumbUp(CommentBean comment) {
        CommentThumbUp.toggle(comment, new Runnable() {
            @Override
            public void run() {
                dialog.adapter.notifyDataSetChanged();
            }
        });
    }
}
