/*
 * Receives the result of a reply posted from the detail dialog. Both success hooks do the same
 * steps in the same order. They raise the reply count of the target comment and copy it into the
 * dialog. They then append the reply, refresh the detail item, cache the list and tell the
 * dialog's status listener. Failures do nothing.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCache;

class ChapterDetailReplyCallback implements ReaderCommentReplyDialog.ReplyCallback {
    final ChapterDetailReplyClickListener replyClickListener;

    ChapterDetailReplyCallback(ChapterDetailReplyClickListener chapterDetailReplyClickListener) {
        this.replyClickListener = chapterDetailReplyClickListener;
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyAdded(CommentBean commentBean) {
        // The guard only protects the list updates. The status listener below is told even when
        // the guard fails.
        if (this.replyClickListener.dialog.comments != null && commentBean != null) {
            ChapterDetailCommentDialog chapterDetailCommentDialog = this.replyClickListener.dialog;
            // The new count comes from the target comment's own reply count, not from the dialog's
            // counter. A target with 4 replies becomes 5, and that value is written into both the
            // dialog and the target.
            chapterDetailCommentDialog.commentCount = chapterDetailCommentDialog.replyTarget.getReplyCount() + 1;
            this.replyClickListener.dialog.replyTarget.setReplyCount(this.replyClickListener.dialog.commentCount);
            // The reply goes to the end, after every page loaded so far.
            this.replyClickListener.dialog.comments.add(commentBean);
            // Only the detail item is refreshed here; the adapter is not notified.
            this.replyClickListener.dialog.detailItem.notifyDataSetChanged();
            // Caches the list under cacheKey with the new count and sortType, so the cache matches
            // what is on screen.
            CommentCache.getInstance().putComments(this.replyClickListener.dialog.cacheKey, this.replyClickListener.dialog.comments, this.replyClickListener.dialog.commentCount, 1, this.replyClickListener.dialog.sortType, false);
        }
        if (this.replyClickListener.dialog.detailStatusListener != null) {
            this.replyClickListener.dialog.detailStatusListener.onCommentChanged();
        }
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyCreated(CommentBean commentBean) {
        if (this.replyClickListener.dialog.comments != null && commentBean != null) {
            ChapterDetailCommentDialog chapterDetailCommentDialog = this.replyClickListener.dialog;
            chapterDetailCommentDialog.commentCount = chapterDetailCommentDialog.replyTarget.getReplyCount() + 1;
            this.replyClickListener.dialog.replyTarget.setReplyCount(this.replyClickListener.dialog.commentCount);
            this.replyClickListener.dialog.comments.add(commentBean);
            this.replyClickListener.dialog.detailItem.notifyDataSetChanged();
            CommentCache.getInstance().putComments(this.replyClickListener.dialog.cacheKey, this.replyClickListener.dialog.comments, this.replyClickListener.dialog.commentCount, 1, this.replyClickListener.dialog.sortType, false);
        }
        if (this.replyClickListener.dialog.detailStatusListener != null) {
            this.replyClickListener.dialog.detailStatusListener.onCommentChanged();
        }
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyError(String message) {
    }
}
