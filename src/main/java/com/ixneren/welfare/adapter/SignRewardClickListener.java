/*
 * Handles a tap on a reward in a normal sign-in row. It asks the adapter's presenter for that
 * reward, passing the adapter's current cycle number, the reward id, the required sign-in days and
 * the row position, and then tracks the click.
 */
package com.ixneren.welfare.adapter;

import android.view.View;

import com.ixneren.welfare.entity.RewardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SignRewardClickListener implements View.OnClickListener {
    final SignAdapter.SignNormalViewHolder holder;
    final RewardInfo reward;
    final int position;

    SignRewardClickListener(SignAdapter.SignNormalViewHolder signNormalViewHolder, RewardInfo rewardInfo, int position) {
        this.holder = signNormalViewHolder;
        this.reward = rewardInfo;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Without a presenter, the tap only reaches the tracking call.
        if (holder.adapter.indexPresenter != null) {
            holder.adapter.indexPresenter.getSignInRewards(holder.adapter.mCycleNo, reward.getRewardId(), reward.getSignInDays(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
