/*
 * Rebuilds the reply list of the detail dialog from a list that is already loaded, works out its
 * paging state from the list's size, and refreshes the views. It writes straight into the dialog's
 * fields, which the callbacks and the scroll listener also read.
 */
package com.ixneren.reader.readercomment;

import java.util.ArrayList;
import java.util.List;

class ChapterDetailDataRunnable implements Runnable {
    final ChapterDetailCommentDialog dialog;
    final List list;

    ChapterDetailDataRunnable(ChapterDetailCommentDialog chapterDetailCommentDialog, List list) {
        this.dialog = chapterDetailCommentDialog;
        this.list = list;
    }

    @Override 
    public void run() {
        // A size that is an exact multiple of pageSize means more pages may follow. With pageSize
        // 20, 40 items give isLoading true and currentPage 2, while 45 items turn paging off.
        this.dialog.isLoading = this.list.size() % this.dialog.pageSize == 0;
        if (this.dialog.isLoading) {
            this.dialog.currentPage = this.list.size() / this.dialog.pageSize;
        }
        // A new list is filled so that later appends to comments do not change the list the caller
        // passed in.
        this.dialog.comments = new ArrayList();
        this.dialog.comments.addAll(this.list);
        this.dialog.detailItem.setEmptyData(false);
        this.dialog.detailItem.setData(this.dialog.comments);
        this.dialog.footer.setCount(1);
        if (!this.dialog.isLoading) {
            this.dialog.adapter.setFooterStatusNoMore();
        }
        this.dialog.adapter.notifyDataSetChanged();
    }
}
