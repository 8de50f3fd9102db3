package com.ixneren.reader.index.adapter;

import com.ixneren.reader.index.entity.BoardAdInfo;

/** Hands a board ad view's close, click and show events to its holder. */
class AdCloseCallback implements BoardAdapter.AdActionListener {
    final BoardAdapter.AdViewHolder holder;
    final BoardAdInfo info;

    AdCloseCallback(BoardAdapter.AdViewHolder holder, BoardAdInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClose() {
        holder.onClose();
    }

    @Override
    public void onClick() {
        holder.onClick();
    }

    @Override
    public void onShow() {
        holder.onShow();
    }
}
