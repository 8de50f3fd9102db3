/*
 * Reacts to ads loaded from ChapterStimulateAdManager's fixed id list. Loaded data is ignored
 * unless it is non-null, visible and a user account is present. "GG-84" reports a top-ad show and
 * logs an event, "GG-85" may open a reward dialog, and other ids do nothing.
 */
package com.zalratec.manager;

import android.app.Activity;

import com.ixneren.ads.AdManager;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.dialog.RewardVideoAdDialog;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ReadSettings;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.util.DateUtil;
import com.obsalio.bookreader.manager.vip.ReaderBookADManager;

class StimulateAdListener implements AdManager.AdListener {
    final ChapterStimulateAdManager manager;

    StimulateAdListener(ChapterStimulateAdManager adManager) {
        manager = adManager;
    }


    @Override
    public void onAdLoaded(AdvertData advData) {
        //顶部广告直接展示；激励视频广告在满足次数和注册天数条件时弹出RewardVideoAdDialog
        if (advData != null && advData.isVisiable() && GlobalApp.getInstance().getAccountData() != null) {
            // -1 remains for unmatched ids and reaches the default branch, which returns.
            int id = -1;
            switch (advData.getAdvId()) {
                case "GG-84":
                    id = 0;
                    break;
                case "GG-85":
                    id = 1;
                    break;
            }
            switch (id) {
                case 0:
                    ReaderBookADManager.instance().adShowOperation("top", true, 0);
                    StatisticsManager.getInstance().logEvent("GG-84", "2538", "1-1");
                    break;
                case 1:
                    if (GlobalApp.getInstance().getAccountData() == null)
                        return;
                    int currentCount = ReadSettings.getInstance().getRewardVideoAdDialogCount();

                    int needShowDialogCount = advData.getJlvideoAdRate();
                    // The dialog opens only while the stored count is below the ad's rate. With
                    // rate 3 and count 2, it opens and the count becomes 3, so the next load is
                    // skipped.
                    if (needShowDialogCount > currentCount) {
                        long userCreateTime = DateUtil.parseToMillis(GlobalApp.getInstance().getAccountData().getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                        // Whole days since account creation, truncated, so 36 hours gives 1. The
                        // registration range check is inclusive at both ends.
                        int integer = (int) ((System.currentTimeMillis() - userCreateTime) / 1000 / 60 / 60 / 24);
                        if (advData.getRegStartTime() <= integer && integer <= advData.getRegEndTime()) {
                            ReadSettings.getInstance().incrementRewardVideoDialogCount();
                            // The listener passed in handles the dialog's reward click, and
                            // manager.context must be an Activity for the cast.
                            RewardVideoAdDialog.newImageInstance(4, advData.getImgUrl(), new StimulateVideoRewardListener(this),
                                    manager.bookId, manager.chapterId).show((Activity) manager.context);
                            StatisticsManager.getInstance().logEvent("GG-85", "2538", "1-1");
                        }
                    }

                    default:
                        return;
            }
        }

    }


}
