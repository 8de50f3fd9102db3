package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Posted by scheduleRefresh: unless the shelf ad is paused, asks for the ad after adId.
 */
class AdRefreshTask implements Runnable {
    final AdRefreshController controller;

    AdRefreshTask(AdRefreshController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.paused) {
            AdManager.loadAdWithType("GG-81", controller.adId);
        }
    }
}
