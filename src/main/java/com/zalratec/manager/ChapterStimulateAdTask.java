/*
 * Countdown callback posted by ChapterStimulateAdManager.scheduleAdTimer. It zeroes the stored
 * show time, then either re-shows the ad view when autoRefresh is on or marks it not showing so
 * onResume can restore it. It preloads the configured ads in both cases.
 */
package com.zalratec.manager;

import com.ixneren.reader.ui.util.RewardAdTimeManager;

class ChapterStimulateAdTask implements Runnable {
    final ChapterStimulateAdManager manager;

    ChapterStimulateAdTask(ChapterStimulateAdManager stimulateAdManager) {
        manager = stimulateAdManager;
    }

    @Override
    public void run() {
        RewardAdTimeManager.getInstance().setShowTime(0L);

        if (manager.autoRefresh) {//自动刷新，重新计时
            manager.adShowing = true;
            manager.showAdView(false, true);
        } else {
            manager.adShowing = false;
        }
        //默认广告自动拉取
        manager.preloadConfiguredAds();
    }
}
