/*
 * Handles the result of finishing a reader time task. Code 1 stamps the read-task time, resets the
 * reader's time task and shows a reward popup with the task and video awards. The popup's sign-in
 * button leads to the reward video. Every result marks the manager as having an active task and
 * ends the pending reward request. Codes 1 and 3002 also reload the task list.
 */
package com.zalratec.inter;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.AdManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.welfare.dialog.TaskRewardPopup;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.common.util.Logger;
import com.obsalio.bookreader.manager.external.ReaderFacade;
import com.cysanor.library.dialog.XPopup;
import com.xiadu.book.R;

class TaskCompleteCallback implements TaskCacheUtils.TaskResultListener {

    final ReadTimeTaskManager manager;
    final TaskInfoBean.DataBean task;
    TaskCompleteCallback(final ReadTimeTaskManager managerParam,final TaskInfoBean.DataBean task){
        super();
        this.manager = managerParam;
        this.task = task;
    }
    @Override
    public void onResult(int currentTask, int jinbi, String jvbis) {

        // Cleared first, so a new reward request can start whatever the result.
        manager.requestingReward = false;

        if (currentTask == 1) {
            if (manager.readPrefs == null) {
                manager.readPrefs = AdManager.getInstance();
            }
            manager.readPrefs.setReadTaskTime(System.currentTimeMillis());
            ReaderFacade.getInstance().resetTimeTask2();
            Logger.d("ReadTimeTaskManager", "finishTask getReward" + String.format(GlobalApp.getInstance().getResources().getString(R.string.txt_read_task), ""+task.getTaskNum(), "" + jinbi));
            manager.rewardPopup = new TaskRewardPopup(manager.activity);
            manager.rewardPopup.setOnSignInListener(new SignInRewardListener(this));
            SignInGivingInfo temp = new SignInGivingInfo();
            temp.setAgainGetCoin(task.getVideoAward());
            temp.setGetCoin(task.getTaskAward());
            manager.rewardPopup.setSignInInfo(temp);
            new XPopup.Builder(manager.activity)
                    .asCustom(manager.rewardPopup).show();
            SensorsTracker.getInstance().trackWindowName("window_show", "\u9605\u8bfb\u5668\u9876\u90e8\u91d1\u5e01\u4efb\u52a1");
        }
        // Set for every code, not only success.
        manager.hasActiveTask = true;

        if (currentTask == 1 || currentTask == 3002) {
            manager.refreshTasks(manager.account);
        }

    }
}
