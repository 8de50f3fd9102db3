/*
 * Handles the server reply for the first page of the detail dialog's replies. It parses the body
 * into a CommentItem and then takes one of two paths. If there is no data, it shows the empty
 * state and hides the footer. Otherwise it replaces the list with page one, sets currentPage to 1
 * and caches the list. The isLoading flag it leaves behind tells the scroll listener whether to
 * ask for further pages.
 */
package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterDetailFirstPageCallback extends StringCallback {
    final ChapterDetailCommentDialog dialog;
    final String topicId;

    ChapterDetailFirstPageCallback(ChapterDetailCommentDialog chapterDetailCommentDialog, String topicId) {
        this.dialog = chapterDetailCommentDialog;
        this.topicId = topicId;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override 
    public void onSuccess(Response<String> response) {
        if (response != null) {
            String next = response.body();
            Logger.info("ChapterListCommentDialog", new Object[]{" requestComments topicId = " + this.topicId + ", result = " + next});
            // A null or empty body is not parsed and is handled like a result that has no data.
            CommentItem commentItem = (next == null || TextUtils.isEmpty(next)) ? null : CommentParser.parse(next);
            if (commentItem == null || commentItem.getData() == null || commentItem.getData().size() <= 0) {
                // When there is no data, paging stops and the empty state is shown, bound to
                // whatever comments list the dialog already holds.
                this.dialog.isLoading = false;
                this.dialog.detailItem.setEmptyData(true);
                this.dialog.detailItem.setData(this.dialog.comments);
                this.dialog.footer.setCount(0);
                this.dialog.adapter.setFooterStatusGone();
            } else {
                // Only a full page keeps paging on. With pageSize 20, a page of 20 items keeps
                // isLoading true, and a page of 12 sets it to false.
                this.dialog.isLoading = commentItem.getData().size() >= this.dialog.pageSize;
                this.dialog.currentPage = 1;
                // The list is cleared before addAll, so loading the first page again does not add
                // duplicate entries.
                this.dialog.comments.clear();
                this.dialog.comments.addAll(commentItem.getData());
                this.dialog.detailItem.setEmptyData(false);
                this.dialog.detailItem.setData(this.dialog.comments);
                // Stores the whole current list under cacheKey, together with commentCount and
                // sortType.
                CommentCache.getInstance().putComments(this.dialog.cacheKey, this.dialog.comments, this.dialog.commentCount, 1, this.dialog.sortType, false);
            }
            if (!this.dialog.isLoading) {
                this.dialog.adapter.setFooterStatusNoMore();
            }
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
