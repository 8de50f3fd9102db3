package com.ixneren.welfare.activity;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.SignInPopup;

/**
 * Video button of the sign-in popup on the sign-in detail page: plays the sign-in reward video.
 */
class SignInDetailContext implements SignInPopup.OnSignInListener {
    final SignInDetailActivity activity;

    SignInDetailContext(SignInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoReward() {
        RewardVideoView.getInstance(this.activity).showRewardVideo("GG-90", RewardVideoView.RewardTypeEnum.SIGN, new SignInDefaultVideoCallback(this), "签到");
    }
}
