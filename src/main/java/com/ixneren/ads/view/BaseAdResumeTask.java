/*
 * Runnable that stops a started base view and clears its started flag when the view has window
 * focus and its adListener allows resuming.
 */
package com.ixneren.ads.view;

class BaseAdResumeTask implements Runnable {
    final AdvtisementBaseView baseView;

    BaseAdResumeTask(AdvtisementBaseView baseView) {
        this.baseView = baseView;
    }

    @Override
    public void run() {
        // With no adListener set, resuming counts as allowed.
        boolean resume = true;
        if (null != baseView.adListener) {
            resume = baseView.adListener.canResume();
        }
        if (baseView.hasWindowFocus() && baseView.started && resume) {
            baseView.stop();
            baseView.started = false;
        }
    }
}
