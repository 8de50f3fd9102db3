package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.entity.AddShelfData;
import com.ixneren.reader.ui.FrameActivity;

/** The "add books" cell leads to the book store through the main frame. */
class AddBookClickListener implements View.OnClickListener {
    final ShelfBooksGridAdatper.AddBookViewHolder holder;
    final AddShelfData data;

    AddBookClickListener(ShelfBooksGridAdatper.AddBookViewHolder holder, AddShelfData data) {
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
