package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.EmptyView;

/** A tap on "no comments yet" loads the comments again. */
class EmptyCommentClickListener implements EmptyView.EmptyViewListener {
    final BookCommentListActivity.BookCommentNullItem item;

    EmptyCommentClickListener(BookCommentListActivity.BookCommentNullItem item) {
        this.item = item;
    }

    @Override
    public void onTypeClick(EmptyView.EmptyViewType type) {
        if (item.getContext() instanceof BookCommentListActivity) {
            ((BookCommentListActivity) item.getContext()).getComments(0);
        }
    }
}
