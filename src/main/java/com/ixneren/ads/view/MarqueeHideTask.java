package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Ends the marquee ad being shown and asks for the next one after it.
 */
class MarqueeHideTask implements Runnable {
    final AdvtisementMarqueeLayout layout;

    MarqueeHideTask(AdvtisementMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.context == null || layout.paused) {
            return;
        }
        AdManager.loadAdWithType(AdvtisementMarqueeLayout.AD_ID, layout.currentId);
    }
}
