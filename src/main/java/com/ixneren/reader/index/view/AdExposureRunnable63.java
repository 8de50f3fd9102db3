/*
 * Posted runnable that requests the GG-63 ad for the carousel at its stored gg63Position, and
 * skips the request while the carousel has no items.
 */
package com.ixneren.reader.index.view;

import com.ixneren.ads.AdManager;

class AdExposureRunnable63 implements Runnable{
    AdExposureRunnable63(BoardCarouselBannerView owner){
        this.owner = owner;
    }

    final BoardCarouselBannerView owner;

    @Override
    public void run() {
        if (null != owner.displayItems && !owner.displayItems.isEmpty()) {
            AdManager.loadAdWithType("GG-63", owner.gg63Position);
        }
    }
}
