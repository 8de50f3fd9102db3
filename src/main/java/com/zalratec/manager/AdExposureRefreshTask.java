/*
 * Runnable that, when run, calls dispatchAd on the AdExposureManager it was given at construction,
 * and holds no other state.
 */
package com.zalratec.manager;

/**
 * 广告刷新停留检测
 */

class AdExposureRefreshTask implements Runnable {
    final AdExposureManager adManager;

    AdExposureRefreshTask(AdExposureManager adExposureManager) {
        adManager=adExposureManager;
    }

    @Override
    public void run() {
        adManager.dispatchAd();
    }
}
