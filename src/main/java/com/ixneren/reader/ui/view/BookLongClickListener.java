package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;

/** A long press on a shelf book starts select mode with it through the main frame. */
class BookLongClickListener implements View.OnLongClickListener {
    final ShelfBooksGridAdatper.BookViewHolder holder;
    final ShelfBook data;

    BookLongClickListener(ShelfBooksGridAdatper.BookViewHolder holder, ShelfBook data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getContext() instanceof FrameActivity) {
            ((FrameActivity) v.getContext()).onItemLongClick(data);
            return true;
        }
        return false;
    }
}
