/*
 * Asks AdManager to load the "GG-64" ad type for the carousel's gg64ItemId, doing nothing while
 * the carousel's display list is null or empty.
 */
package com.ixneren.reader.index.newboard.view;

import com.ixneren.ads.AdManager;

class ReportGg64Task implements Runnable {
    final NewBoardCarouselBannerView carouselView;

    ReportGg64Task(NewBoardCarouselBannerView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void run() {
        if (carouselView.displayItems == null || carouselView.displayItems.isEmpty()) {
            return;
        }
        AdManager.loadAdWithType("GG-64", carouselView.gg64ItemId);
    }
}
