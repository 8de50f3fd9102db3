package com.ixneren.reader.ui.view;

/** Moves the shelf banner to its next page (the page change schedules the next move). */
class AutoScrollTask implements Runnable {
    final BookShelfBannerView view;

    AutoScrollTask(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.viewPager == null || view.items == null || view.items.size() <= 1) {
            return;
        }
        int next = (view.viewPager.getCurrentItem() + 1) % view.items.size();
        view.viewPager.setCurrentItem(next, true);
    }
}
