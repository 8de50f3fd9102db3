/*
 * Runs 500 ms after an insert ad shows. If the view was not paused in the meantime, it zeros
 * lastRewardTime and, for click-prize ads with a tag set, requests the reward stored in coinView's
 * tag.
 */
package com.zalratec.view;

class ResumeInsertTask implements Runnable {
    final InsertAdCallback callback;

    ResumeInsertTask(InsertAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!this.callback.insertView.isPaused) {
            this.callback.insertView.lastRewardTime = 0L;
            if (this.callback.insertView.coinView != null && this.callback.insertView.coinView.getTag() != null && this.callback.insertView.hasClickPrize) {
                this.callback.insertView.requestReward((Integer) this.callback.insertView.coinView.getTag());
            }
        }

    }
}
