package com.ixneren.reader.index.adapter;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

/**
 * Runnable that calls AdManager.getAdField with the advert's advId and id each time it is run or
 * posted.
 */
class AdExposureReportTask implements Runnable {

    final BoardAdapter.AdViewCallback holder;
    final AdvertData advertData;

    AdExposureReportTask(BoardAdapter.AdViewCallback holder, AdvertData advertData) {
        this.holder = holder;
        this.advertData = advertData;
    }

    @Override
    public void run() {
        AdManager.getAdField(advertData.getAdvId(), this.advertData.getId());
    }

}
