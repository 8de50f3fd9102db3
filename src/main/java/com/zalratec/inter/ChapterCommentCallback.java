/*
 * Reacts to a chapter comment posted from ReaderCommentReplyDialog by putting the new comment at
 * the head of the cached chapter comment list and storing the chapter's comment count plus one.
 * The current count comes from the owning CarouselController's getBookIndex. The failed-reply and
 * paragraph callbacks do nothing.
 */
package com.zalratec.inter;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentCacheBean;
import com.ixneren.reader.readercomment.ReaderCommentReplyDialog;
import com.ixneren.reader.util.CommentCache;
import com.zalratec.manager.CommentParagraphCountManager;

import java.util.List;

class ChapterCommentCallback implements ReaderCommentReplyDialog.ReplyCallback {

    final CarouselController owner;
    final String bookId;
    final String chapterId;

    ChapterCommentCallback(CarouselController owner, String bookId, String chapterId) {
        this.owner = owner;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onReplyFailed(String id) {
    }

    @Override
    public void onChapterCommentAdded(CommentBean commentBean) {
        int count = owner.getBookIndex(bookId, chapterId);
        {
            // The cache is only updated when the chapter already had comments. For book 12,
            // chapter 5, the key is "readerchapter_chapter_12_5".
            if (count > 0) {

                String sid = "chapter_" + bookId + "_" + chapterId;
                String fillSid = "readerchapter_" + sid;
                CommentCacheBean fillSidBean = CommentCache.getInstance().getCache(fillSid, 0);
                if (fillSidBean != null) {
                    List<CommentBean> fillSidCommentList = fillSidBean.getData();
                    fillSidCommentList.add(0, commentBean);
                    // The list is saved back with its new size as the total, so the new comment
                    // appears first on the next read.
                    CommentCache.getInstance().saveCache(fillSid, fillSidCommentList, fillSidCommentList.size(), 1, 0, false);
                }
            }
            int newCount = count + 1;
            // Type 1 with an empty paragraph id stores a chapter-level count. For example, a count
            // of 3 becomes 4.
            CommentParagraphCountManager.getInstance().updateCommentCount(1, bookId, chapterId, "", newCount);
        }
    }

    @Override
    public void onParagraphCommentAdded(CommentBean commentBean) {
    }
}
