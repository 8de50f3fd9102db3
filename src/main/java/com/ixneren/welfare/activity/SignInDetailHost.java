package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.RewardsPopup;

/**
 * Video button of the continuous-sign reward popup on the sign-in detail page.
 */
class SignInDetailHost implements RewardsPopup.OnRewardsListener {
    final SignInDetailActivity activity;

    SignInDetailHost(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoReward(int index) {
        RewardVideoView.getInstance(this.activity).showRewardVideo("GG-92", RewardVideoView.RewardTypeEnum.CONT_SIGN, new SignInVideoRewardCallback(this, index), "连续签到奖励");
    }
}
