package com.ixneren.ads.view;

import com.ixneren.ads.AdManager;

/**
 * Delayed task that requests the float view's advertisement again
 * unless the view is detached or already started.
 */
class FloatViewShowTask implements Runnable {
    final AdvtisementFloatView floatView;

    FloatViewShowTask(AdvtisementFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        // The task can fire after the view was detached or began showing; both cases skip the new
        // request.
        if (floatView.detached || floatView.isStarted()) {
            return;
        }
        AdManager.loadAdWithType(floatView.adSlot, floatView.currentId);
    }
}
