package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Posted 500 ms after the splash ad view is attached: asks for the splash slot's ad unless the
 * view has started already.
 */
class SpreadStartTask implements Runnable {
    final AdvtisementSpreadView spreadView;

    SpreadStartTask(AdvtisementSpreadView spreadView) {
        this.spreadView = spreadView;
    }

    @Override
    public void run() {
        if (!spreadView.isStarted() && spreadView.adSlot != null) {
            AdManager.loadAdById(spreadView.adSlot);
        }
    }
}
