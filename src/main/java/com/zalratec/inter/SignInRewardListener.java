/*
 * Popup listener that, on sign-in, shows the GG-98 reward video of the SIGN type on the manager's
 * activity, with RewardVideoCallback receiving its lifecycle events.
 */
package com.zalratec.inter;

import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.welfare.dialog.TaskRewardPopup;

class SignInRewardListener implements TaskRewardPopup.SignInListener {

    final TaskCompleteCallback owner;
    SignInRewardListener(final TaskCompleteCallback ownerParam){
        super();
        this.owner = ownerParam;
    }

    @Override
    public void onSignIn() {
        RewardVideoView.getInstance(owner.manager.activity)
                .showRewardVideo("GG-98", RewardVideoView.RewardTypeEnum.SIGN, new RewardVideoCallback(this), "\u9605\u8bfb\u5668\u9876\u90e8\u91d1\u5e01\u4efb\u52a1");
    }
}
