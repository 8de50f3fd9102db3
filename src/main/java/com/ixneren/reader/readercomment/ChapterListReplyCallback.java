/*
 * Receives the result of a new top-level comment posted from the chapter list dialog. Both hooks
 * raise commentCount, update the count label, put the comment at the top of the list and refresh
 * it. They then cache the list and pass the new total to CommentParagraphCountManager. They differ
 * only in that last call: chapter comments use type 1 with an empty paragraph key, and paragraph
 * comments use type 2 with paraIndex.
 */
package com.ixneren.reader.readercomment;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.util.CommentCache;
import com.zalratec.manager.CommentParagraphCountManager;
import com.xiadu.book.R;

class ChapterListReplyCallback implements ReaderCommentReplyDialog.ReplyCallback {
    final ChapterListReplyClickListener clickListener;

    ChapterListReplyCallback(ChapterListReplyClickListener chapterListReplyClickListener) {
        this.clickListener = chapterListReplyClickListener;
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyAdded(CommentBean commentBean) {
        if (this.clickListener.dialog.comments != null && commentBean != null) {
            // commentCount is the total shown in countView, and each successful post adds one to
            // it.
            this.clickListener.dialog.commentCount++;
            this.clickListener.dialog.countView.setText(this.clickListener.dialog.context.getString(R.string.str_idea_count, Integer.valueOf(this.clickListener.dialog.commentCount)));
            // A new comment starts with zero replies.
            commentBean.setReplyCount(0);
            // Inserted at index 0, so the new comment shows first whatever sortType is in use.
            this.clickListener.dialog.comments.add(0, commentBean);
            this.clickListener.dialog.adapter.notifyDataSetChanged();
            CommentCache.getInstance().putComments(this.clickListener.dialog.cacheKey, this.clickListener.dialog.comments, this.clickListener.dialog.commentCount, 1, this.clickListener.dialog.sortType, false);
            // Chapter-level count update: type 1 with an empty paragraph key.
            CommentParagraphCountManager.getInstance().updateCommentCount(1, this.clickListener.dialog.bookId, this.clickListener.dialog.chapterId, "", this.clickListener.dialog.commentCount);
        }
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyCreated(CommentBean commentBean) {
        if (this.clickListener.dialog.comments != null && commentBean != null) {
            this.clickListener.dialog.commentCount++;
            this.clickListener.dialog.countView.setText(this.clickListener.dialog.context.getString(R.string.str_idea_count, Integer.valueOf(this.clickListener.dialog.commentCount)));
            commentBean.setReplyCount(0);
            this.clickListener.dialog.comments.add(0, commentBean);
            this.clickListener.dialog.adapter.notifyDataSetChanged();
            CommentCache.getInstance().putComments(this.clickListener.dialog.cacheKey, this.clickListener.dialog.comments, this.clickListener.dialog.commentCount, 1, this.clickListener.dialog.sortType, false);
            // Paragraph-level count update: type 2, keyed by the dialog's paraIndex.
            CommentParagraphCountManager.getInstance().updateCommentCount(2, this.clickListener.dialog.bookId, this.clickListener.dialog.chapterId, this.clickListener.dialog.paraIndex, this.clickListener.dialog.commentCount);
        }
    }

    @Override // com.ixneren.reader.readercomment.ReaderCommentReplyDialog.ReplyCallback
    public void onReplyError(String message) {
    }
}
