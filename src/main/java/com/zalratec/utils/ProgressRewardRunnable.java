/*
 * Credits one click reward to AggregationActivity unless it is paused: the bar advances by one,
 * the label shows the new count out of 10, coins for the click prize are requested, the sdk id is
 * recorded, and the pending click and timer are cleared.
 */
package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

class ProgressRewardRunnable implements Runnable {
    final AggregationActivity activity;
    final AdvertData advert;

    ProgressRewardRunnable(AggregationActivity activity, AdvertData advert) {
        this.activity = activity;
        this.advert = advert;
    }

    @Override
    public void run() {
        if (!this.activity.onPause) {
            this.activity.aggr_progressBar.setProgress(this.activity.aggr_progressBar.getProgress() + 1);
            this.activity.aggr_txt_progress.setText("已领(" + this.activity.aggr_progressBar.getProgress() + "/10)");
            this.activity.requestAddCoin(this.advert.getClickPrize());
            this.activity.sdkIds.add(this.advert.getSdkId());
            this.activity.currClickData = null;
            this.activity.currentTime = 0L;
        }
    }
}
