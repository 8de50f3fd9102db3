/*
 * Click handler for one sign-in reward cell on the sign-in detail screen. It logs an N-day
 * "get_gift" event with the reward's sign-in days. It then asks the activity's presenter to claim
 * that reward, and finally reports the click to the auto-tracker.
 */
package com.ixneren.welfare.activity;

import android.view.View;

import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class SignInRewardClickListener implements View.OnClickListener {
    final SignInDetailActivity activity;
    final RewardInfo info;
    /**
     * Adapter position of the cell, passed to the presenter with the reward id and day count.
     */
    final int position;

    SignInRewardClickListener(SignInDetailActivity activity, RewardInfo info, int position) {
        this.activity = activity;
        this.info = info;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The day count is sent as text; for example, 7 days is logged as "7".
        SensorsTracker.getInstance().trackNDay("get_gift", String.valueOf(this.info.getSignInDays()));
        ((SignInPresenter)this.activity.mPresenter).getSignInRewards(this.activity.mCycleNo, this.info.getRewardId(), this.info.getSignInDays(), this.position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
