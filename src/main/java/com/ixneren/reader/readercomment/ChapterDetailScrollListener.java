/*
 * Asks the dialog for its next page when scrolling stops with the last adapter position visible,
 * but only while isLoading says more pages may exist. The page start comes from the dialog's
 * currentPage and pageSize.
 */
package com.ixneren.reader.readercomment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ChapterDetailScrollListener extends RecyclerView.OnScrollListener {
    final ChapterDetailCommentDialog dialog;

    ChapterDetailScrollListener(ChapterDetailCommentDialog chapterDetailCommentDialog) {
        this.dialog = chapterDetailCommentDialog;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // isLoading is false after a short page or a failed fetch, so no further requests are
        // sent.
        if (!this.dialog.isLoading) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Despite its name, page here holds the last visible adapter position, not a page
            // number.
            this.dialog.page = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // newState 0 is RecyclerView's idle state. The fetch fires only once scrolling has
            // settled on the very last adapter position.
            if (this.dialog.adapter != null && newState == 0 && this.dialog.page == this.dialog.adapter.getItemCount() - 1) {
                // The start offset is currentPage * pageSize. After the first page of 20, the
                // request starts at 20.
                this.dialog.loadMore(this.dialog.currentPage * this.dialog.pageSize);
            }
        }
    }
}
