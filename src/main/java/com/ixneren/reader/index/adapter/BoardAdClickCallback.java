package com.ixneren.reader.index.adapter;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.ads.utils.BoardAdHelper;
import com.ixneren.reader.index.entity.BoardAdInfo;

/**
 * Routes native-ad clicks. "NATIVE" opens the advert's URL; any other type goes to handleAdClick
 * with sdkId.
 */
class BoardAdClickCallback implements BoardAdHelper.NativeClickListener {

    final BoardAdapter.AdViewHolder holder;
    final BoardAdInfo info;

    BoardAdClickCallback(BoardAdapter.AdViewHolder holder, BoardAdInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onNativeClick(String type, String sdkId) {
        // type must not be null, since equals is called on it.
        if(type.equals("NATIVE")) {
            try {
                // The cast assumes info holds AdvertData. Any exception in this block is caught
                // and only printed, and the click report is then skipped.
                holder.adapter.adurltype = ((AdvertData) info.getAdInfo()).getAdUrlType();
                AdUrlUtils.onAdItemClicked((Activity) holder.adapter.mContext, (AdvertData) info.getAdInfo(), null);
                holder.addPendingLoad(info.getAdvId(), holder.advertData.getId());
            } catch (Exception e) {
                System.out.print("程序异常~");
            }
        }else {
            holder.reportEarnClick(sdkId);
            holder.addPendingLoad(info.getAdvId(), holder.advertData.getId());
        }
    }
}
