/*
 * Runnable that asks AdManager to load the base view's adSlot, but only while the view has not
 * started.
 */
package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

class BaseAdReportTask implements Runnable {
    final AdvtisementBaseView baseView;

    BaseAdReportTask(AdvtisementBaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void run() {
        if (!baseView.started)
            AdManager.loadAdById(baseView.adSlot);
    }
}
