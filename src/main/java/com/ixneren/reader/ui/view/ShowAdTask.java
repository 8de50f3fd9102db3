package com.ixneren.reader.ui.view;

/** Shows the banner again after a pause (restarts scrolling and ad requests). */
class ShowAdTask implements Runnable {
    final BookShelfBannerView view;

    ShowAdTask(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resume();
    }
}
