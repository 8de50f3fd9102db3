/*
 * Reacts to the insert ad's lifecycle by updating the fields it shares with ReaderInsertView.
 * onAdShow marks the first show, records tracking, stamps lastRewardTime and clears isPaused; for
 * click-prize ads it also stores the prize in coinView's tag, which ResumeInsertTask reads 500 ms
 * later. error and show report a failed or successful insert to ReaderBookADManager.
 */
package com.zalratec.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class InsertAdCallback implements AdActionListener {
    final ReaderInsertView insertView;

    InsertAdCallback(ReaderInsertView view) {
        this.insertView = view;
    }

    @Override
    public void onAdShow() {
        this.insertView.isFirstShow = true;
        StatisticsManager.getInstance().trackAdEvent(this.insertView.adSlot, "2900", "11-33", this.insertView.adImageName, this.insertView.advertData.getId()+"");
        this.insertView.lastRewardTime = System.currentTimeMillis();
        this.insertView.isPaused = false;
        if (this.insertView.hasClickPrize) {
            this.insertView.coinView.setTag(this.insertView.advertData.getClickPrize());
            StatisticsManager.getInstance().trackAdEvent(this.insertView.adSlot, "2900", "13-33", "", this.insertView.advertData.getId()+"");
        }

        // isPaused has to stay false through these 500 ms, or the delayed task skips the reward.
        this.insertView.postDelayed(new ResumeInsertTask(this), 500L);
    }

    @Override
    public void error() {
        this.insertView.waitingChapterChange = true;
        ReaderBookADManager.instance().adShowOperation("pager_number_insert", false, 0);
    }

    @Override
    public void show(AdvertData adData) {
        ReaderBookADManager.instance().adShowOperation("pager_number_insert", true, adData.getCyynum());
    }
}
