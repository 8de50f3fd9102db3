package com.ixneren.welfare.mvp.presenter;


import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.welfare.entity.FreeBuyInfo;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.ixneren.welfare.mvp.contract.RewardIndexContract;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;

/**
 * Welfare centre requests: on top of sign-in, the coin totals, the activity tiles with the
 * free-buy shop entry, the free-buy goods, and task coins with or without a reward video.
 */
public class RewardIndexPresenter extends SignInPresenter {

    private RewardIndexContract.IView view() {
        return mRootView instanceof RewardIndexContract.IView ? (RewardIndexContract.IView) mRootView : null;
    }

    /** Asks for the user's coin total and the money it is worth: data {"totalCoin":..,"aboutRmb":".."}. */
    public void getGoldConis() {
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getTotalCoin().toString())
                .tag(getHttpTag())
                .params(commonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (data != null && view() != null) {
                            view().responseGoldCoins(data.optString("totalCoin", "0"), data.optString("aboutRmb", "0"));
                        }
                    }
                });
    }

    /** Asks for the activity tiles; a shown free-buy shop entry is passed on as well. */
    public void getFuliAct() {
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getActivityList().toString())
                .tag(getHttpTag())
                .params(commonParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (successData(response) == null || view() == null) {
                            return;
                        }
                        WelfAreActBean bean = GSON.fromJson(response.body(), WelfAreActBean.class);
                        view().responseFuliActivity(bean);
                        if (bean != null && bean.getData() != null && bean.getData().getFreeBuyShopInfo() != null) {
                            view().responseFreeBuyShopInfo(bean.getData().getFreeBuyShopInfo());
                        }
                    }
                });
    }

    /** Asks for the free-buy goods: data {"list":[...]}. */
    public void getFreeBuyGoods() {
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getWelfareAward().toString())
                .tag(getHttpTag())
                .params(commonParams())
                .params("type", "freeBuy", new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject data = successData(response);
                        if (data == null || view() == null) {
                            return;
                        }
                        JSONArray array = data.optJSONArray("list");
                        List<FreeBuyInfo> goods = array == null ? new ArrayList<FreeBuyInfo>()
                                : GSON.<List<FreeBuyInfo>>fromJson(array.toString(), new TypeToken<List<FreeBuyInfo>>() {
                                }.getType());
                        view().responseFreeBuyGoodsInfo(goods);
                    }
                });
    }

    /** Shows the reward video advId and, once it has played, claims its coins with opt. */
    public void watchVideoRewards(final int opt, final String advId) {
        showRewardVideo(advId, "福利中心任务", -1, opt, advId);
    }

    /** Claims the plain coins of a finished task, then refreshes the coin total. */
    public void rewardCoin(TaskInfoBean.DataBean task) {
        HttpParams params = commonParams();
        params.put("taskId", String.valueOf(task.getId()), new boolean[0]);
        params.put("userCoin", String.valueOf(task.getTaskAward()), new boolean[0]);
        params.put("userIntegral", "0", new boolean[0]);
        HttpRequests.<String>post(UrlManager.ApiEndpoints.getRewardCoinUrl().toString())
                .tag(getHttpTag())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (successData(response) != null) {
                            getGoldConis();
                        }
                    }
                });
    }
}
