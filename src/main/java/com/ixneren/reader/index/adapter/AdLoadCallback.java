/*
 * Receives the result of one ad request for a single board ad entry and hands it back to the
 * owning BoardAdapter. A failure asks the adapter to reload, a loaded ad fills in the entry and
 * redraws its row, and a timeout does nothing.
 */
package com.ixneren.reader.index.adapter;

import com.ixneren.reader.index.entity.BoardAdInfo;
import com.ads.insert.actionImp.AdCompletionCallback;

import java.util.HashMap;

class AdLoadCallback implements AdCompletionCallback {

    final BoardAdapter mAdapter;
    final BoardAdInfo mAdInfo;

    AdLoadCallback(BoardAdapter adapter, BoardAdInfo adInfo) {
        this.mAdapter = adapter;
        this.mAdInfo = adInfo;
    }

    @Override
    public void onAdFailed() {
        mAdapter.reloadAdAndNotice(mAdInfo);
    }

    @Override
    public void onAdLoaded(Object adInfo) {
        mAdapter.mExposuredAdvId.remove(mAdInfo.getAdvId());
        mAdInfo.setAdInfo(adInfo);
        // indexOf matches by equals, so the row it finds may be a different but equal object. The
        // ad fields are copied onto that row so the displayed item carries the loaded ad.
        int index = mAdapter.mDatas.indexOf(mAdInfo);

        if (mAdapter.adZTMap == null) {
            mAdapter.adZTMap = new HashMap<>();
        }

        if (index != -1) {
            BoardAdInfo data = (BoardAdInfo) mAdapter.mDatas.get(index);
            data.setAdInfo(mAdInfo.getAdInfo());
            data.setOriginal(mAdInfo.getOriginal());
            data.setAdId(mAdInfo.getAdId());
            data.setId(mAdInfo.getId());
            mAdapter.notifyItemChanged(index);
        }
        // Runs whether or not the entry was found in the list.
        mAdapter.reportLoadandReset(mAdInfo);
    }

    @Override
    public void onAdTimeout(long milliSecond) {
    }
}
