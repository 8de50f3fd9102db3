package com.ixneren.welfare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysanor.freebook.mvpbase.base.BaseMVPActivity;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SignInCycleHelper;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.welfare.adapter.SignDateAdapter;
import com.ixneren.welfare.dialog.RewardsPopup;
import com.ixneren.welfare.dialog.SignInPopup;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.entity.SignInDateInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;
import com.ixneren.welfare.mvp.presenter.SignInPresenter;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in detail page: the days of the current cycle (a missed day can be re-signed by watching a
 * video), today's sign-in, and the continuous-sign rewards with their claim buttons.
 */
public class SignInDetailActivity extends BaseMVPActivity<SignInPresenter>
        implements RewardIndexContract.SignInView, CommonAdapter.OnItemClickListener {

    /** Result code for the caller: the "result" extra tells whether today is signed. */
    public static final int RESULT_SIGN_IN = 1001;

    int mCycleNo = 1;
    private String from;
    private boolean signedToday;

    private TextView daysView;
    private TextView tipsView;
    private final List<SignInDateInfo> dates = new ArrayList<>();
    private final List<RewardInfo> rewards = new ArrayList<>();
    private SignDateAdapter dateAdapter;
    private RewardAdapter rewardAdapter;

    private SignInPopup signInPopup;
    private RewardsPopup rewardsPopup;

    @Override
    public int getLayout() {
        return R.layout.activity_sign_in_detail;
    }

    public SignInPresenter onCreatePresenter() {
        return new SignInPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(getLayout());
        if (mPresenter == null) {
            mPresenter = onCreatePresenter();
            mPresenter.attachView(this);
        }
        from = getIntent().getStringExtra("from");
        mCycleNo = SignInCycleHelper.getInstance().getCycleNo(String.valueOf(GlobalApp.getInstance().getAccountData() == null
                ? -1 : GlobalApp.getInstance().getAccountData().getId()));

        findViewById(R.id.tv_sign_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        daysView = findViewById(R.id.tv_sign_detail_days);
        tipsView = findViewById(R.id.tv_sign_detail_tips);

        RecyclerView dateList = findViewById(R.id.rv_sign_detail_dates);
        dateList.setNestedScrollingEnabled(false);
        dateList.setLayoutManager(new GridLayoutManager(this, 7));
        dateAdapter = new SignDateAdapter(this, dates);
        dateAdapter.setOnItemClickListener(this);
        dateList.setAdapter(dateAdapter);

        RecyclerView rewardList = findViewById(R.id.rv_sign_detail_rewards);
        rewardList.setNestedScrollingEnabled(false);
        rewardList.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapter = new RewardAdapter();
        rewardList.setAdapter(rewardAdapter);

        mPresenter.getSignInRewardInfo(mCycleNo);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_SIGN_IN, new Intent().putExtra("result", signedToday));
        super.onBackPressed();
    }

    /** A date that can be re-signed (status 2) plays the re-sign video, which signs that date. */
    @Override
    public void onItemClick(Object o, View view, int position) {
        if (position < 0 || position >= dates.size() || mPresenter == null) {
            return;
        }
        SignInDateInfo date = dates.get(position);
        if (date.getStatus() == 2) {
            String day = date.getDate() != null ? date.getDate() : String.valueOf(position + 1);
            mPresenter.showRewardVideo("GG-91", "补签", mCycleNo, 3, day);
        }
    }

    @Override
    public void responseSignInRewardInfo(RewardDetailInfo info) {
        if (info == null) {
            return;
        }
        signedToday = info.isTodaySignStatus();
        if (!signedToday && mPresenter != null) {
            mPresenter.signIn(mCycleNo);
        }
        daysView.setText(getString(R.string.extras_signed_days, info.getSignInDays()));
        if (info.getMissSignInDays() > 0) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getString(R.string.extras_resign_tips, info.getMissSignInDays()));
        } else {
            tipsView.setVisibility(View.GONE);
        }
        dates.clear();
        dates.addAll(info.getDateList());
        dateAdapter.refreshItems(dates, true);
        rewards.clear();
        rewards.addAll(info.getRewardList());
        rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void responseSignInSuccess(SignInGivingInfo data) {
        signedToday = true;
        ToastUtil.show(R.string.txt_sign_in_success);
        if (signInPopup == null) {
            signInPopup = new SignInPopup(this);
            signInPopup.setOnSignInListener(new SignInDetailContext(this));
        }
        signInPopup.setSignInData(data, from);
        new XPopup.Builder(this).asCustom(signInPopup).show();
        if (mPresenter != null) {
            mPresenter.getSignInRewardInfo(mCycleNo);
        }
    }

    @Override
    public void responseSignInError() {
    }

    @Override
    public void responseSignInRewardsSuccess(int day, int position, int videoReward, RewardGivingInfo info) {
        if (rewardsPopup == null) {
            rewardsPopup = new RewardsPopup(this);
            rewardsPopup.setOnRewardsListener(new SignInDetailHost(this));
        }
        rewardsPopup.setRewardData(day, videoReward, info);
        new XPopup.Builder(this).asCustom(rewardsPopup).show();
        if (position >= 0 && position < rewards.size()) {
            rewards.get(position).setStatus(1);
            rewardAdapter.notifyItemChanged(position);
        }
        if (mPresenter != null) {
            mPresenter.getSignInRewardInfo(mCycleNo);
        }
    }

    @Override
    public void responseSignInRewardsError() {
    }

    @Override
    public void responseWatchVideoRewardsSuccess(int opt, int goldCoins) {
        ToastUtil.show(R.string.txt_watch_video_rewards_success);
        // A re-sign (3) changes the calendar.
        if (opt == 3 && mPresenter != null) {
            mPresenter.getSignInRewardInfo(mCycleNo);
        }
    }

    @Override
    public void responseWatchVideoRewardsError(int opt) {
        ToastUtil.show(R.string.txt_watch_video_rewards_fail);
    }

    /** Continuous-sign rewards: status 3 can be claimed, 1 is claimed, others are not reached yet. */
    class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_reward_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RewardInfo info = rewards.get(position);
            holder.days.setText(getString(R.string.extras_reward_days, info.getSignInDays()));
            holder.coins.setText(getString(R.string.extras_reward_coins, info.getRewardCoin()));
            if (info.getStatus() == 3) {
                holder.action.setText(R.string.extras_reward_claim);
                holder.action.setEnabled(true);
                holder.action.setOnClickListener(new SignInRewardClickListener(SignInDetailActivity.this, info, position));
            } else {
                holder.action.setText(info.getStatus() == 1 ? R.string.extras_reward_claimed : R.string.extras_reward_locked);
                holder.action.setEnabled(false);
                holder.action.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView days;
            final TextView coins;
            final TextView action;

            Holder(View itemView) {
                super(itemView);
                days = itemView.findViewById(R.id.tv_sign_reward_days);
                coins = itemView.findViewById(R.id.tv_sign_reward_coins);
                action = itemView.findViewById(R.id.tv_sign_reward_action);
            }
        }
    }
}
