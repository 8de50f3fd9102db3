package com.ixneren.reader.index.adapter;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

/**
 * Runnable that calls AdManager.loadAdWithType with the advert's advId and id each time it is run or
 * posted.
 */
class AdExposureReportTask implements Runnable {

    final BoardAdapter.AdViewHolder holder;
    final AdvertData advertData;

    AdExposureReportTask(BoardAdapter.AdViewHolder holder, AdvertData advertData) {
        this.holder = holder;
        this.advertData = advertData;
    }

    @Override
    public void run() {
        AdManager.loadAdWithType(advertData.getAdvId(), this.advertData.getId());
    }

}
