package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Posted by showWithDelay: asks for the float slot's next ad after the one on screen.
 */
class FloatRefreshTask implements Runnable {
    final AdvtisementFloatView floatView;

    FloatRefreshTask(AdvtisementFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        if (!floatView.detached) {
            AdManager.loadAdWithType(floatView.adSlot, floatView.currentId);
        }
    }
}
