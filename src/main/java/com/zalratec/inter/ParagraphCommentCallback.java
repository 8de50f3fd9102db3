/*
 * Reacts to a paragraph comment posted from ReaderCommentReplyDialog by putting the new comment at
 * the head of the cached paragraph comment list and storing the paragraph's comment count plus
 * one. Unlike ChapterCommentCallback, the base count is given when the callback is built rather
 * than read from CarouselController. The failed-reply and chapter callbacks do nothing.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.util.CommentCache;
import com.zalratec.manager.CommentParagraphCountManager;

import java.util.List;

class ParagraphCommentCallback implements ReaderCommentReplyDialog.ReplyCallback {

    final CarouselController owner;
    /**
     * Fixed when the callback is created and never changed afterwards.
     */
    final int commentCount;
    final String bookId;
    final String chapterId;
    final String paragraphId;

    ParagraphCommentCallback(CarouselController owner, int commentCount,
                             String bookId, String chapterId, String paragraphId) {
        this.owner = owner;
        this.commentCount = commentCount;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.paragraphId = paragraphId;
    }

    @Override
    public void onReplyFailed(String id) {
    }

    @Override
    public void onChapterCommentAdded(CommentBean commentBean) {
    }

    @Override
    public void onParagraphCommentAdded(CommentBean commentBean) {
        // The cache is only updated when the paragraph already had comments. A count of 0 skips it
        // and goes straight to the count update.
        if (commentCount > 0) {
            // For book 12, chapter 5, paragraph 7, the key is "readerpara_para_12_5_7".
            String sid = "para_" + bookId + "_" + chapterId + "_" + paragraphId;
            String fillSid = "readerpara_" + sid;
            CommentCacheBean fillSidBean = CommentCache.getInstance().getCache(fillSid, 0);
            if (fillSidBean != null) {
                List<CommentBean> fillSidCommentList = fillSidBean.getData();
                fillSidCommentList.add(0, commentBean);
                // The list is saved back with its new size as the total, so the new comment is
                // first on the next read.
                CommentCache.getInstance().saveCache(fillSid, fillSidCommentList, fillSidCommentList.size(), 1, 0, false);
            }
        }
        int newCount = commentCount + 1;
        // Type 2 with the paragraph id stores a paragraph-level count. For example, a count of 0
        // becomes 1.
        CommentParagraphCountManager.getInstance().updateCommentCount(2, bookId, chapterId, paragraphId, newCount);
    }
}
