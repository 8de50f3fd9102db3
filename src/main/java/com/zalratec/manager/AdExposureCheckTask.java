/*
 * Runnable that, when run, calls releaseAdSession on the AdExposureManager it was given at
 * construction, and holds no other state.
 */
package com.zalratec.manager;

/**
 * 广告刷新停留检测
 */

class AdExposureCheckTask implements Runnable {
    final AdExposureManager adManager;

    AdExposureCheckTask(AdExposureManager adExposureManager) {
        adManager=adExposureManager;
    }

    @Override
    public void run() {
        adManager.releaseAdSession();
    }
}
