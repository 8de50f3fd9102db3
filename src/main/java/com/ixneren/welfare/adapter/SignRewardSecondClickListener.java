/*
 * Handles a tap on a reward in a SignTwolinsViewHolder row. It sends the same request as the
 * normal-row listener: cycle number, reward id, required days and position go to the adapter's
 * presenter, and then the click is tracked.
 */
package com.ixneren.welfare.adapter;

import android.view.View;

import com.ixneren.welfare.entity.RewardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SignRewardSecondClickListener implements View.OnClickListener {
    final SignAdapter.SignTwolinsViewHolder holder;
    final RewardInfo reward;
    final int position;

    SignRewardSecondClickListener(SignAdapter.SignTwolinsViewHolder signTwolinsViewHolder, RewardInfo rewardInfo, int position) {
        this.holder = signTwolinsViewHolder;
        this.reward = rewardInfo;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When no presenter is set, no reward request is made.
        if (holder.adapter.indexPresenter != null) {
            holder.adapter.indexPresenter.getSignInRewards(holder.adapter.mCycleNo, reward.getRewardId(), reward.getSignInDays(), position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
