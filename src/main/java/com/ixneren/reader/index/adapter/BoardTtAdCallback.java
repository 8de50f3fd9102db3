/*
 * Handles an ad load result from the ttapi loader for one BoardAdInfo. A loaded AdItem becomes the
 * item's ad, the equal entry in mDatas gets its fields copied and its row redrawn, and the load is
 * reported. A null AdItem triggers a reload and a failure report.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;
import com.ixneren.reader.index.entity.BoardAdInfo;

class BoardTtAdCallback implements AdLoadListener {

    final BoardAdInfo info;
    final BoardAdapter adapter;

    BoardTtAdCallback(BoardAdapter adapter, BoardAdInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onAdLoaded(AdItem adItem, int code) {
        // With no adapter context the result is dropped, so neither the success nor the failure
        // path runs.
        if(adapter.mContext == null) {
            return;
        }
        if (adItem != null) {
            adapter.mExposuredAdvId.remove(info.getAdvId());
            info.setAdInfo(adItem);
            // pos is -1 when no entry equals info; then no row is redrawn, but the load is still
            // reported.
            int pos = adapter.mDatas.indexOf(info);
            if(pos != -1) {
                BoardAdInfo oldInfo = (BoardAdInfo) adapter.mDatas.get(pos);
                oldInfo.setAdInfo(info.getAdInfo());
                oldInfo.setOriginal(info.getOriginal());
                oldInfo.setAdId(info.getAdId());
                oldInfo.setId(info.getId());
                adapter.notifyItemChanged(pos);
            }
            adapter.reportLoadandReset(info);
        } else {
            // 广告加载失败，重新加载并上报失败
            adapter.reloadAdAndNotice(info);
            com.ixneren.ads.utils.AdvertReporter.reportFail(info.getAdvId(), info.getOriginal());
            // There is no message here, so the failure log carries the code as text.
            com.ixneren.ads.utils.AdvertReporter.logResponseSdk(info.getAdvId(), info.getOriginal().getSdkId(), 1, code + "");
        }
    }

}
