package com.ixneren.reader.ui.view;

/** Stops the banner's scrolling and pending ad work (while it is hidden). */
class RemoveAdTask implements Runnable {
    final BookShelfBannerView view;

    RemoveAdTask(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.pause();
    }
}
