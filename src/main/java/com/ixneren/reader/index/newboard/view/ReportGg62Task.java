/*
 * Asks AdManager to load the "GG-62" ad type for the carousel's gg62ItemId, doing nothing while
 * the carousel's display list is null or empty.
 */
package com.ixneren.reader.index.newboard.view;

import com.ixneren.ads.AdManager;

class ReportGg62Task implements Runnable {
    final NewBoardCarouselBannerView carouselView;

    ReportGg62Task(NewBoardCarouselBannerView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void run() {
        if (carouselView.displayItems == null || carouselView.displayItems.isEmpty()) {
            return;
        }
        AdManager.loadAdWithType("GG-62", carouselView.gg62ItemId);
    }
}
