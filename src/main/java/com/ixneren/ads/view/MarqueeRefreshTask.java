package com.ixneren.ads.view;

/**
 * Posted 2 s after a marquee ad is shown: unless the marquee is paused, it schedules the switch to
 * the next ad.
 */
class MarqueeRefreshTask implements Runnable {
    final AdvtisementMarqueeLayout layout;

    MarqueeRefreshTask(AdvtisementMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (!layout.paused) {
            layout.scheduleHide(layout.currentId);
        }
    }
}
