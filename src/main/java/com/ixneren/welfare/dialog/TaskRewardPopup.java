package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.xiadu.book.R;

/**
 * Popup shown when a task's coins are given: the coins got, a button that plays a reward video for
 * the extra coins, and "got it". The video button calls whichever listener was set.
 */
public class TaskRewardPopup extends CenterPopupView implements View.OnClickListener {

    private TextView coinsView;
    private TextView videoView;
    private TextView gotItView;

    private SignInGivingInfo givingInfo;

    private onSignInListener rewardListener;
    private SignInListener signInListener;
    private OnTaskRewardListener taskListener;

    public TaskRewardPopup(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.task_reward_dialog;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        coinsView = findViewById(R.id.tv_task_reward_coins);
        videoView = findViewById(R.id.tv_task_reward_video);
        gotItView = findViewById(R.id.tv_task_reward_got_it);
        videoView.setOnClickListener(this);
        gotItView.setOnClickListener(this);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (givingInfo != null) {
            coinsView.setText(getContext().getString(R.string.txt_gold_coins_count, givingInfo.getGetCoin()));
            videoView.setText(getContext().getString(R.string.txt_watch_video_get_gold_coins, givingInfo.getAgainGetCoin()));
            // No extra coins: no video button.
            videoView.setVisibility(givingInfo.getAgainGetCoin() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Call before showing: the coins given and the extra coins of the video. */
    public void setSignInInfo(SignInGivingInfo info) {
        givingInfo = info;
    }

    public void setOnSignInListener(onSignInListener listener) {
        rewardListener = listener;
    }

    public void setOnSignInListener(SignInListener listener) {
        signInListener = listener;
    }

    public void setOnTaskRewardListener(OnTaskRewardListener listener) {
        taskListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        dismiss();
        if (id == R.id.tv_task_reward_video) {
            if (rewardListener != null) {
                rewardListener.getReward();
            }
            if (signInListener != null) {
                signInListener.onSignIn();
            }
            if (taskListener != null) {
                taskListener.onTaskClick();
            }
        } else if (id == R.id.tv_task_reward_got_it) {
            if (rewardListener != null) {
                rewardListener.gotIt();
            }
        }
    }

    /** Video button (getReward) and "got it" (gotIt). */
    public interface onSignInListener {
        void getReward();

        void gotIt();
    }

    /** Video button. */
    public interface SignInListener {
        void onSignIn();
    }

    /** Video button. */
    public interface OnTaskRewardListener {
        void onTaskClick();
    }
}
