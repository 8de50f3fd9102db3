package com.ixneren.reader.ui.view;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.FrameActivity;

/** A tap on the shelf ad row opens the ad through the main frame. */
class AdClickListener implements View.OnClickListener {
    final ShelfBooksGridAdatper.AdViewHolder holder;
    final AdvertData data;

    AdClickListener(ShelfBooksGridAdatper.AdViewHolder holder, AdvertData data) {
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
