/*
 * Moves the carousel's ViewPager by one page per run, bouncing between page 1 and the
 * second-to-last page and keeping the direction in the carousel's scrollingBack flag between runs.
 */
package com.ixneren.reader.index.newboard.view;

class CarouselAutoScrollTask implements Runnable {
    final NewBoardCarouselBannerView carouselView;

    CarouselAutoScrollTask(NewBoardCarouselBannerView carouselView) {
        this.carouselView = carouselView;
    }

    @Override
    public void run() {
        if (carouselView.displayItems.size() <= 1) {
            return;
        }
        int nowPage = carouselView.viewPager.getCurrentItem();
        // The turn happens on the same run: with five items, pages go 1, 2, 3, 2, 1, 2, 3.
        int realPage;
        // Scroll forward until the second-to-last page, then back down to page 1, and repeat
        if (!carouselView.scrollingBack) {
            if (nowPage == carouselView.displayItems.size() - 2) {
                realPage = nowPage - 1;
                carouselView.scrollingBack = true;
            } else {
                realPage = nowPage + 1;
            }
        } else if (nowPage == 1) {
            realPage = 2;
            carouselView.scrollingBack = false;
        } else {
            realPage = nowPage - 1;
        }
        carouselView.viewPager.setCurrentItem(realPage, true);
    }
}
