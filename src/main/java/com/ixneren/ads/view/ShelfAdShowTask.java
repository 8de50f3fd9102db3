package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Delayed task that requests the shelf ad again, unless the
 * controller has been paused in the meantime.
 */
class ShelfAdShowTask implements Runnable {
    final ShelfAdController controller;

    ShelfAdShowTask(ShelfAdController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Skips the request if pause() ran before the delay ended; otherwise the last received
        // record id is used.
        if (!controller.paused) {
            AdManager.loadAdWithType("GG-32", controller.adRecordId);
        }
    }
}
