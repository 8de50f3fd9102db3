/*
 * Completion callback for the float view: failure asks it to schedule a retry, success resets
 * retryCount to 0, and each tick passes its position to showWithDelay.
 */
package com.ixneren.ads.view;

import com.ads.insert.actionImp.AdCompletionCallback;

class FloatAdListener implements AdCompletionCallback {
    final AdvtisementFloatView floatView;

    FloatAdListener(AdvtisementFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onFailed() {
        floatView.scheduleRetry();
    }

    @Override
    public void onSuccess(Object response) {
        floatView.retryCount = 0;
    }

    @Override
    public void onTick(long position) {
        AdvtisementFloatView.showWithDelay(floatView, position);
    }
}
