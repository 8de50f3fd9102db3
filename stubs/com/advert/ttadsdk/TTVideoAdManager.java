// Stand-in for the TT ad SDK's bridge module (com.advert.ttadsdk): its reward video manager, which
// AdInitializer registers by name. It loads the video through the TT SDK stand-in and plays it at
// once, passing its events on to the app's AdShowListener.
package com.advert.ttadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.comm.advert.listener.AdShowListener;
import com.comm.advert.render.TtVideoAdManagerRender;

public class TTVideoAdManager implements TtVideoAdManagerRender {

    @Override
    public void loadRewardAd(final Activity activity, String adId, final AdShowListener listener) {
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onShow();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdHidden();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onAdShown();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        listener.onShowResult(rewardVerify, rewardAmount, rewardName);
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
