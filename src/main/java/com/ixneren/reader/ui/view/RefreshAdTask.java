package com.ixneren.reader.ui.view;

/** Refreshes the banner's ads and scrolling after a pause. */
class RefreshAdTask implements Runnable {
    final BookShelfBannerView view;

    RefreshAdTask(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resume();
    }
}
