package com.ixneren.welfare.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.mvpbase.base.BasePresenter;
import com.google.gson.Gson;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.dbservice.entity.AccountData;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.welfare.entity.RewardDetailInfo;
import com.ixneren.welfare.entity.RewardGivingInfo;
import com.ixneren.welfare.entity.SignInGivingInfo;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;

import org.json.JSONObject;

import ad.internal.HttpRequests;
import gdt.loader.GdtLifecycle;

/**
 * Sign-in requests: the cycle's sign-in state, today's sign-in, continuous-sign rewards and the
 * coins of a watched reward video. Answers are {"code":0,"msg":"","data":{...}}; code 0 is success.
 */
public class SignInPresenter extends BasePresenter<RewardIndexContract.SignInView> {
    static final Gson GSON = new Gson();

    @Override
    protected String getHttpTag() {
        return getClass().getName();
    }

    @Override
    protected String getHttpUrl() {
        return UrlManager.ApiEndpoints.getSigninHome().toString();
    }

    /** The parameters every welfare request carries. */
    static HttpParams commonParams() {
        HttpParams params = new HttpParams();
        GlobalApp app = GlobalApp.getInstance();
        AccountData account = app.getAccountData();
        params.put("appName", "xiadu", new boolean[0]);
        params.put("cnid", app.getChannelId(), new boolean[0]);
        params.put("packname", app.getPackageName(), new boolean[0]);
        params.put("platform", "android", new boolean[0]);
        params.put("uid", String.valueOf(account == null ? -1 : account.getId()), new boolean[0]);
        params.put("vcode", String.valueOf(app.getVersionCode()), new boolean[0]);
        params.put("version", app.getVersionName(), new boolean[0]);
        return params;
    }

    /** The "data" object of a successful answer, or null when the answer is empty or its code is not 0. */
    static JSONObject successData(Response<String> response) {
        if (response == null || TextUtils.isEmpty(response.body())) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(response.body());
            if (object.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject data = object.optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks for the sign-in state of the given cycle. */
    public void getSignInRewardInfo(int cycleNo) {
        HttpParams params = commonParams();
        params.put("cycleNo", String.valueOf(cycleNo), new boolean[0]);
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getSigninHome().toString())
                .tag(getHttpTag())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (data != null && mRootView != null) {
                            mRootView.responseSignInRewardInfo(GSON.fromJson(data.toString(), RewardDetailInfo.class));
                        }
                    }
                });
    }

    /** Signs in for today in the given cycle. */
    public void signIn(int cycleNo) {
        HttpParams params = commonParams();
        params.put("cycleNo", String.valueOf(cycleNo), new boolean[0]);
        HttpRequests.<String>post(UrlManager.ApiEndpoints.signInClick().toString())
                .tag(getHttpTag())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (mRootView == null) {
                            return;
                        }
                        if (data != null) {
                            mRootView.responseSignInSuccess(GSON.fromJson(data.toString(), SignInGivingInfo.class));
                        } else {
                            mRootView.responseSignInError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mRootView != null) {
                            mRootView.responseSignInError();
                        }
                    }
                });
    }

    /** Claims the continuous-sign reward rewardId (reached after days signed days) shown at position. */
    public void getSignInRewards(int cycleNo, final int rewardId, final int days, final int position) {
        HttpParams params = commonParams();
        params.put("cycleNo", String.valueOf(cycleNo), new boolean[0]);
        params.put("rewardId", String.valueOf(rewardId), new boolean[0]);
        params.put("signInDays", String.valueOf(days), new boolean[0]);
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getContinuitySignInReward().toString())
                .tag(getHttpTag())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (mRootView == null) {
                            return;
                        }
                        if (data != null) {
                            mRootView.responseSignInRewardsSuccess(days, position, rewardId,
                                    GSON.fromJson(data.toString(), RewardGivingInfo.class));
                        } else {
                            mRootView.responseSignInRewardsError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mRootView != null) {
                            mRootView.responseSignInRewardsError();
                        }
                    }
                });
    }

    /**
     * Claims the coins of a watched reward video. opt tells which video: 1 sign-in, 2 continuous
     * sign (extra is the reward id), 6 activity (extra is its id), 7 task (extra is the task id).
     */
    public void getWatchVideoRewards(int cycleNo, final int opt, String extra, int source) {
        HttpParams params = commonParams();
        params.put("cycleNo", String.valueOf(cycleNo), new boolean[0]);
        params.put("opt", String.valueOf(opt), new boolean[0]);
        params.put("extra", extra == null ? "" : extra, new boolean[0]);
        params.put("source", String.valueOf(source), new boolean[0]);
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getAdVideoReward().toString())
                .tag(getHttpTag())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (mRootView == null) {
                            return;
                        }
                        if (data != null) {
                            mRootView.responseWatchVideoRewardsSuccess(opt, data.optInt("coin", 0));
                        } else {
                            mRootView.responseWatchVideoRewardsError(opt);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mRootView != null) {
                            mRootView.responseWatchVideoRewardsError(opt);
                        }
                    }
                });
    }

    Context context() {
        if (mRootView instanceof Fragment && ((Fragment) mRootView).getActivity() != null) {
            return ((Fragment) mRootView).getActivity();
        }
        if (mRootView instanceof Activity) {
            return (Activity) mRootView;
        }
        return GlobalApp.getInstance();
    }

    /** Plays the reward video adId and, once it has played, claims its coins (see getWatchVideoRewards). */
    public void showRewardVideo(String adId, String scene, int cycleNo, int opt, String extra) {
        RewardVideoView.getInstance(context()).showRewardVideo(adId, RewardVideoView.RewardTypeEnum.SIGN,
                new VideoRewardCallback(this, cycleNo, opt, extra), scene);
    }

    /** Claims the video's coins once the reward video has played (load). */
    static class VideoRewardCallback implements GdtLifecycle {
        final SignInPresenter presenter;
        final int cycleNo;
        final int opt;
        final String extra;

        VideoRewardCallback(SignInPresenter presenter, int cycleNo, int opt, String extra) {
            this.presenter = presenter;
            this.cycleNo = cycleNo;
            this.opt = opt;
            this.extra = extra;
        }

        public void load() {
            presenter.getWatchVideoRewards(cycleNo, opt, extra, 0);
        }

        public <T> void onReady(T data) {
        }

        public void onFail(Object... args) {
        }

        public void onShow(Object... args) {
        }

        public void destroy() {
        }

        public void destroy2() {
        }

        public void onClick(Object... args) {
        }
    }
}
