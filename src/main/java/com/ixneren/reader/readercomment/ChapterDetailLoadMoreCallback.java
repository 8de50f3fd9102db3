/*
 * Handles the server reply for each later page of the detail dialog. A page that has data is
 * appended to the shared comments list, currentPage moves forward and the grown list is cached
 * again. An empty or unreadable page stops paging and shows the load-error footer.
 */
package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterDetailLoadMoreCallback extends StringCallback {
    final ChapterDetailCommentDialog dialog;
    final String topicId;

    ChapterDetailLoadMoreCallback(ChapterDetailCommentDialog chapterDetailCommentDialog, String topicId) {
        this.dialog = chapterDetailCommentDialog;
        this.topicId = topicId;
    }

    @Override 
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String next = response.body();
            Logger.info("ChapterListCommentDialog", new Object[]{" requestComments topicId = " + this.topicId + ", result = " + next});
            // A null or empty body is not parsed and takes the same path as an empty page.
            CommentItem commentItem = (next == null || TextUtils.isEmpty(next)) ? null : CommentParser.parse(next);
            if (commentItem == null || commentItem.getData() == null || commentItem.getData().size() <= 0) {
                this.dialog.isLoading = false;
                this.dialog.adapter.setFooterStatusLoadError();
            } else {
                // A short page ends paging. With pageSize 20, a page of 7 items sets isLoading to
                // false, and the no-more footer follows below.
                this.dialog.isLoading = commentItem.getData().size() >= this.dialog.pageSize;
                // currentPage counts the pages received so far. The scroll listener multiplies it
                // by pageSize to get the next request's start: after page 1 it asks from 20, and
                // after this step moves it to 2 it asks from 40.
                this.dialog.currentPage++;
                // Items are appended to the same comments list that was earlier passed to setData,
                // so no new setData call is made here.
                this.dialog.comments.addAll(commentItem.getData());
                this.dialog.detailItem.setEmptyData(false);
                CommentCache.getInstance().putComments(this.dialog.cacheKey, this.dialog.comments, this.dialog.commentCount, 1, this.dialog.sortType, false);
            }
            if (!this.dialog.isLoading) {
                this.dialog.adapter.setFooterStatusNoMore();
            }
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
