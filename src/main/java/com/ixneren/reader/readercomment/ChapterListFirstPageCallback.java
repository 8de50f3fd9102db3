/*
 * Handles the first page of the chapter list dialog's top-level comments. It parses the body into
 * a CommentItem. If there is no data, it shows the empty state and hides the footer. Otherwise it
 * swaps in page one, resets currentPage to 1 and caches the list. The isLoading value it sets
 * decides whether later scrolling will fetch more.
 */
package com.ixneren.reader.readercomment;

import android.text.TextUtils;

import com.ixneren.dbservice.entity.comment.CommentItem;
import com.ixneren.reader.util.CommentCache;
import com.ixneren.reader.util.CommentParser;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class ChapterListFirstPageCallback extends StringCallback {
    final ChapterListCommentDialog dialog;
    final String topicId;

    ChapterListFirstPageCallback(ChapterListCommentDialog cChapterListCommentDialog, String topicId) {
        this.dialog = cChapterListCommentDialog;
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
            Logger.debug("ChapterListCommentDialog", " requestComments topicId = " + this.topicId + ", result = " + next);
            // A null or empty body skips parsing and is handled like a response with no data.
            CommentItem commentItem = (next == null || TextUtils.isEmpty(next)) ? null : CommentParser.parse(next);
            if (commentItem == null || commentItem.getData() == null || commentItem.getData().size() <= 0) {
                // When there is no data, paging stops and the empty state is bound to the dialog's
                // current comments list.
                this.dialog.isLoading = false;
                this.dialog.listItem.setEmptyData(true);
                this.dialog.listItem.setData(this.dialog.comments);
                this.dialog.footer.setCount(0);
                this.dialog.adapter.setFooterStatusGone();
            } else {
                // A page with at least pageSize items keeps paging on. With pageSize 20, 20 items
                // keep going and 5 items stop.
                this.dialog.isLoading = commentItem.getData().size() >= this.dialog.pageSize;
                ChapterListCommentDialog chapterListCommentDialog = this.dialog;
                chapterListCommentDialog.currentPage = 1;
                // The list is cleared first, so loading the first page again replaces the entries
                // instead of adding them twice.
                chapterListCommentDialog.comments.clear();
                this.dialog.comments.addAll(commentItem.getData());
                this.dialog.listItem.setEmptyData(false);
                this.dialog.listItem.setData(this.dialog.comments);
                // Caches the list under cacheKey along with commentCount and sortType.
                CommentCache.getInstance().putComments(this.dialog.cacheKey, this.dialog.comments, this.dialog.commentCount, 1, this.dialog.sortType, false);
            }
            if (!this.dialog.isLoading) {
                this.dialog.adapter.setFooterStatusNoMore();
            }
            this.dialog.adapter.notifyDataSetChanged();
        }
    }
}
