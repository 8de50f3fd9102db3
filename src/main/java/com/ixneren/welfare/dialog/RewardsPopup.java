/*
 * Shows a continuous sign-in reward: a title with the day count, the coins granted, and an offer
 * to watch a video for more. Callers pass the data through setRewardData before showing. onShow
 * then fills the texts, enables the buttons and logs the display. The video button dismisses and
 * hands the stored rewardId to the listener, while the close button only dismisses. Both button
 * clicks are logged to analytics.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class RewardsPopup extends CenterPopupView implements View.OnClickListener {

    private TextView titleView;
    private TextView goldCoinsView;
    private TextView videoView;
    private TextView closeView;

    /**
     * Set together by setRewardData. days feeds the title and the show event, and rewardId is
     * passed back through onVideoReward.
     */
    private int days;
    private int rewardId;
    private RewardGivingInfo rewardInfo;

    private OnRewardsListener listener;

    public RewardsPopup(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rewards_dialog;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();

        initViews();
    }

    @Override
    protected void onShow() {
        super.onShow();

        showRewards();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_rewards_title);
        goldCoinsView = findViewById(R.id.tv_rewards_gold_coins);
        videoView = findViewById(R.id.tv_rewards_video);
        closeView = findViewById(R.id.tv_rewards_close);

        videoView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Both buttons stay disabled until showRewards finds reward data, so a popup shown without
        // data cannot be tapped through.
        videoView.setEnabled(false);
        closeView.setEnabled(false);
    }

    private void showRewards() {
        // With no reward info, nothing is logged and the texts stay as the layout defines them.
        if (rewardInfo != null) {
            SensorsTracker.getInstance().trackSingleProperty("continuou_signwindow_show","day_num",days+"");
            videoView.setEnabled(true);
            closeView.setEnabled(true);

            titleView.setText(getContext().getString(R.string.txt_continuous_sign_in_rewards, days));
            goldCoinsView.setText(getContext().getString(R.string.txt_gold_coins_count, rewardInfo.getGetCoin()));
            videoView.setText(getContext().getString(R.string.txt_watch_video_get_gold_coins, rewardInfo.getAgainGetCoin()));
            // When getAgainGetCoin is 0, the video button is removed and close becomes invisible
            // but still takes its space, leaving only the coin amount on view.
            if (rewardInfo.getAgainGetCoin() == 0) {
                videoView.setVisibility(View.GONE);
                closeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * onShow reads these fields, so call this before the popup is shown; values set later appear
     * only on the next show.
     */
    public void setRewardData(int days, int rewardId, RewardGivingInfo info) {
        this.days = days;
        this.rewardId = rewardId;
        rewardInfo = info;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rewards_close:
                SensorsTracker.getInstance().trackSingleProperty("continuou_signwindow_click","button_name","我不要这个奖励");
                dismiss();
                break;
            case R.id.tv_rewards_video:
                // The popup closes even when no listener is set. The click event for this button
                // is logged only when a listener exists.
                dismiss();
                if (listener != null) {
                    SensorsTracker.getInstance().trackSingleProperty("continuou_signwindow_click","button_name","看视频领奖励");
                    listener.onVideoReward(rewardId);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnRewardsListener(OnRewardsListener listener) {
        this.listener = listener;
    }

    public interface OnRewardsListener {
        void onVideoReward(int rewardId);
    }
}
