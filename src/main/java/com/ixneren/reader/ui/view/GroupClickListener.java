package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.reader.ui.FrameActivity;

/** A tap on a shelf group opens the group through the main frame. */
class GroupClickListener implements View.OnClickListener {
    final ShelfBooksGridAdatper.GroupViewHolder holder;
    final ShelfBookGroup data;

    GroupClickListener(ShelfBooksGridAdatper.GroupViewHolder holder, ShelfBookGroup data) {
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
