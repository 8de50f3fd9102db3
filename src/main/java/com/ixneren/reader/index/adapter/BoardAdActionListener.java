/*
 * Handles close, click and show events for a board ad row, acting on the view holder it was built
 * with. Closing opens the VIP advert page and clears the ad view, showing reveals the close
 * control, and clicking reports the click and queues a pending load.
 */
package com.ixneren.reader.index.adapter;

import android.app.Activity;

import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ixneren.reader.ui.ReaderNavigator;

class BoardAdActionListener implements BoardAdapter.AdActionListener {

    final BoardAdapter.AdViewHolder holder;
    final BoardAdInfo info;

    BoardAdActionListener(BoardAdapter.AdViewHolder holder, BoardAdInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClose() {
        // A null info sends an empty advId rather than failing here.
        ReaderNavigator.showVipAdvert(holder.adapter.mContext, info == null ? "" : info.getAdvId());
        this.holder.closeGroup.setCloseIsShow(false);
        this.holder.adView.removeAllViews();
    }

    @Override
    public void onClick() {
        // Nothing is reported or queued when the holder has no advert data bound.
        if (this.holder.advertData != null) {
            AdvertReporter.reportClick((Activity) this.holder.adapter.mContext, info.getAdvId(), this.holder.advertData);
            // The SDK id is handed on as it is.
            this.holder.reportEarnClick(this.holder.advertData.getSdkId());
            this.holder.addPendingLoad(info.getAdvId(), this.holder.advertData.getId());
        }
    }

    @Override
    public void onShow() {
        this.holder.closeGroup.setCloseIsShow(true);
    }
}
