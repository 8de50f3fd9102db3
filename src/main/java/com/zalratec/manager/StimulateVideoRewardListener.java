/*
 * Handles the reward dialog's click. It logs a statistics event, then asks AdvertManager, using
 * the context reached through the StimulateAdListener's manager, to load the "GG-85" ad with the
 * flag true.
 */
package com.zalratec.manager;

import com.ixneren.ads.view.AdvertManager;
import com.ixneren.reader.ui.dialog.RewardVideoAdDialog;
import com.ixneren.reader.ui.util.StatisticsManager;

class StimulateVideoRewardListener implements RewardVideoAdDialog.RewardAdListener {
    final StimulateAdListener stimulateAdListener;

    StimulateVideoRewardListener(StimulateAdListener adListener) {
        stimulateAdListener=adListener;
    }


    @Override
    public void onRewardClick() {
        StatisticsManager.getInstance().logEvent("GG-85", "2538", "2-1");
        AdvertManager.getInstance(stimulateAdListener.manager.context).loadAdById(true, "GG-85");
    }
}
