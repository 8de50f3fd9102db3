package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.ui.FrameActivity;

/** A tap on a shelf book opens it (or selects it in select mode) through the main frame. */
class BookClickListener implements View.OnClickListener {
    final ShelfBooksGridAdatper.BookViewHolder holder;
    final ShelfBook data;

    BookClickListener(ShelfBooksGridAdatper.BookViewHolder holder, ShelfBook data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof FrameActivity) {
            ((FrameActivity) v.getContext()).onItemClick(data);
        }
    }
}
