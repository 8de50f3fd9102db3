/*
 * Callback for reloading one board ad. On success the adapter's mTTFeedsAdManager is set as the
 * item's ad and its matching list entry is refreshed before the load is reported. On failure
 * another reload is requested, and the failure is reported and logged with the item's original SDK
 * id.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.comm.advert.listener.AdxStyle20CloseListener;

import java.util.HashMap;

class BoardAdReloadCallback implements AdxStyle20CloseListener {

    final BoardAdInfo info;
    final BoardAdapter adapter;

    BoardAdReloadCallback(BoardAdapter adapter, BoardAdInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onLoadSuccess(String imageUrl, String adRealName) {
        info.setAdInfo(adapter.mTTFeedsAdManager);
        // The advId leaves mExposuredAdvId before the row is redrawn with the new ad.
        adapter.mExposuredAdvId.remove(info.getAdvId());
        int pos = adapter.mDatas.indexOf(info);
        if(adapter.adZTMap == null) {
            adapter.adZTMap = new HashMap<>();
        }
        // A pos of -1 means no entry equal to info is in mDatas; then no row is redrawn, yet
        // reportLoadandReset still runs below.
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
        // message + "" sends the text "null" instead of a null message.
        AdvertReporter.logResponseSdk(info.getAdvId(), info.getOriginal().getSdkId(), 1, message + "");
    }

    @Override
    public void remove() {

    }

}
