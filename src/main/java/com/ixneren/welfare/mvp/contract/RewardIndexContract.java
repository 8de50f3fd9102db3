package com.ixneren.welfare.mvp.contract;

import com.cysanor.freebook.mvpbase.base.mvp.MvpView;
import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.entity.WelfAreActBean;

import java.util.List;

/**
 * Views of the welfare centre (IView) and of the sign-in detail page (SignInView).
 */
public interface RewardIndexContract {

    /** Sign-in state, daily sign-in, continuous-sign rewards and reward videos. */
    interface SignInView extends MvpView {
        void responseSignInRewardInfo(RewardDetailInfo rewardDetailInfo);

        void responseSignInSuccess(SignInGivingInfo data);

        void responseSignInError();

        void responseSignInRewardsSuccess(int day, int position, int videoReward, RewardGivingInfo info);

        void responseSignInRewardsError();

        void responseWatchVideoRewardsSuccess(int opt, int goldCoins);

        void responseWatchVideoRewardsError(int opt);
    }

    /** The welfare centre adds its coin totals, activity tiles and free-buy goods. */
    interface IView extends SignInView {
        void responseGoldCoins(String mIntegralCount, String mMoneyCount);

        void responseFuliActivity(WelfAreActBean mDateBean);

        void responseFreeBuyShopInfo(WelfAreActBean.DataBean.FreeBuyShopInfo freeBuyShopInfo);

        void responseFreeBuyGoodsInfo(List<FreeBuyInfo> data);
    }
}
