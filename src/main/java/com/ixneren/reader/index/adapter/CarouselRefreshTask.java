package com.ixneren.reader.index.adapter;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;

/** Posted after an ad's carousel time: asks for the next ad of the same position. */
class CarouselRefreshTask implements Runnable {
    final BoardAdapter.AdStateListenerImpl listener;
    final AdvertData advertData;

    CarouselRefreshTask(BoardAdapter.AdStateListenerImpl listener, AdvertData advertData) {
        this.listener = listener;
        this.advertData = advertData;
    }

    @Override
    public void run() {
        AdManager.loadAdById(advertData.getAdvId());
    }
}
