/*
 * Receives the result of a board ad load for one BoardAdInfo and updates the adapter to match. On
 * success the adapter's mTTFeedsAdManager becomes the item's ad, the matching list entry is
 * refreshed and the load is reported. On failure the adapter reloads the ad, and the failure is
 * reported and logged.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.comm.advert.listener.AdxStyle20CloseListener;

import java.util.HashMap;

class BoardAdFallbackCallback implements AdxStyle20CloseListener {

    final BoardAdInfo info;
    final BoardAdapter adapter;

    BoardAdFallbackCallback(BoardAdapter adapter, BoardAdInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onLoadSuccess(String imageUrl, String adRealName) {
        info.setAdInfo(adapter.mTTFeedsAdManager);
        adapter.mExposuredAdvId.remove(info.getAdvId());
        // indexOf matches by equals, so the entry equal to info gets its fields copied and only
        // that row is redrawn. If none matches (-1), no row is refreshed, but the load is still
        // reported below.
        int pos = adapter.mDatas.indexOf(info);
        if(adapter.adZTMap == null) {
            adapter.adZTMap = new HashMap<>();
        }
        if(pos != -1) {
            BoardAdInfo oldInfo = (BoardAdInfo) adapter.mDatas.get(pos);
            oldInfo.setAdInfo(info.getAdInfo());
            oldInfo.setOriginal(info.getOriginal());
            oldInfo.setAdId(info.getAdId());
            oldInfo.setId(info.getId());
            adapter.notifyItemChanged(pos);
        }
        adapter.reportLoadandReset(info);
    }

    @Override
    public void onLoadFailed(int code, String message, boolean report) {
        adapter.reloadAdAndNotice(info);
        AdvertReporter.reportFail(info.getAdvId(), info.getOriginal());
        AdvertReporter.logResponseSdk(info.getAdvId(), info.getOriginal().getSdkId(), 1, message + "");
    }

    /**
     * remove is left empty, so this event changes nothing here.
     */
    @Override
    public void remove() {

    }

}
