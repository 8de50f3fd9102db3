/*
 * Posted runnable that requests the GG-64 ad for the carousel at its stored gg64Position, and
 * skips the request while the carousel has no items.
 */
package com.ixneren.reader.index.view;

import com.ixneren.ads.AdManager;

class AdExposureRunnable64 implements Runnable{
    AdExposureRunnable64(BoardCarouselBannerView owner){
        this.owner = owner;
    }

    final BoardCarouselBannerView owner;

    @Override
    public void run() {
        if (null != owner.displayItems && !owner.displayItems.isEmpty()) {
            AdManager.loadAdWithType("GG-64", owner.gg64Position);
        }
    }
}
