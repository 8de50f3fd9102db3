/*
 * When the sign-in popup asks for a video reward, this listener shows the reward video under ad id
 * "GG-90" with the sign-in reward type. A RewardIndexVideoCallback then claims the reward.
 */
package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.SignInPopup;

class SignInPopupListener implements SignInPopup.OnSignInListener {
    final WelfAreFragment fragment;

    SignInPopupListener(WelfAreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoReward() {
        RewardVideoView.getInstance(this.fragment.mContext).showRewardVideo("GG-90", RewardVideoView.RewardTypeEnum.SIGN, new RewardIndexVideoCallback(this), "签到");
    }
}
