/*
 * Handles each later page of the chapter list dialog. A page with data is appended to the shared
 * comments list, currentPage moves forward and the whole list is cached. An empty or unreadable
 * page ends paging and shows the load-error footer.
 */
package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterListLoadMoreCallback extends StringCallback {
    final ChapterListCommentDialog dialog;
    final String topicId;

    ChapterListLoadMoreCallback(ChapterListCommentDialog cChapterListCommentDialog, String topicId) {
        this.dialog = cChapterListCommentDialog;
        this.topicId = topicId;
    }

    @Override 
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String next = response.body();
            Logger.debug("ChapterListCommentDialog", " requestComments topicId = " + this.topicId + ", result = " + next);
            // A null or empty body is treated as an empty page and is never parsed.
            CommentItem commentItem = (next == null || TextUtils.isEmpty(next)) ? null : CommentParser.parse(next);
            if (commentItem == null || commentItem.getData() == null || commentItem.getData().size() <= 0) {
                this.dialog.isLoading = false;
                this.dialog.adapter.setFooterStatusLoadError();
            } else {
                // A short page ends paging. With pageSize 20, 9 items set isLoading to false, and
                // the no-more footer is shown below.
                this.dialog.isLoading = commentItem.getData().size() >= this.dialog.pageSize;
                // The scroll listener uses currentPage * pageSize as its next start. Moving from 1
                // to 2 makes the next request start at 40.
                this.dialog.currentPage++;
                // Items are appended to the same list that was handed to listItem.setData on the
                // first page.
                this.dialog.comments.addAll(commentItem.getData());
                this.dialog.listItem.setEmptyData(false);
                CommentCache.getInstance().putComments(this.dialog.cacheKey, this.dialog.comments, this.dialog.commentCount, 1, this.dialog.sortType, false);
            }
            if (!this.dialog.isLoading) {
                this.dialog.adapter.setFooterStatusNoMore();
            }
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
