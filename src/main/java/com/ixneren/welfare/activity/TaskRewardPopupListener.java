/*
 * Handles a task click in the task reward popup. It chooses a reward-video ad id from the task's
 * place and shows that video with the sign-in reward type. A TaskRewardVideoCallback holds this
 * listener so the task can be read when the reward is claimed.
 */
package com.ixneren.welfare.activity;

import android.text.TextUtils;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.welfare.dialog.TaskRewardPopup;

class TaskRewardPopupListener implements TaskRewardPopup.OnTaskRewardListener {
    final WelfAreFragment fragment;
    final TaskInfoBean.DataBean task;

    TaskRewardPopupListener(WelfAreFragment fragment, TaskInfoBean.DataBean task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onTaskClick() {
        String adId;
        // Task place 1 uses "GG-96"; any other place, including 0 or negative values, uses
        // "GG-97".
        if (this.task.getTaskPlace() == 1) {
            adId = "GG-96";
        } else {
            adId = "GG-97";
        }

        if (!TextUtils.isEmpty(adId)) {
            RewardVideoView.getInstance(this.fragment.mContext).showRewardVideo(adId, RewardVideoView.RewardTypeEnum.SIGN, new TaskRewardVideoCallback(this), "福利中心任务");
        }

    }
}
