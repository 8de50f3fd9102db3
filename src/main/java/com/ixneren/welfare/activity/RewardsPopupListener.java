/*
 * Handles a video-reward request from the rewards popup. It shows the reward video under ad id
 * "GG-92" and the continuous sign-in reward type, with a callback that carries the chosen index.
 */
package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.RewardsPopup;

class RewardsPopupListener implements RewardsPopup.OnRewardsListener {
    final WelfAreFragment fragment;

    RewardsPopupListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoReward(int index) {
        // The callback's load step is what claims the reward; showing the video alone asks for
        // nothing.
        RewardVideoView.getInstance(this.fragment.mContext).showRewardVideo("GG-92", RewardVideoView.RewardTypeEnum.CONT_SIGN, new RewardIndexContinuousVideoCallback(this, index), "连续签到奖励");
    }
}
