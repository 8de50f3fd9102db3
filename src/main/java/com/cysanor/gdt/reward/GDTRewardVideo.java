package com.cysanor.gdt.reward;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import adsdk.view.BaseAdView;
import gdt.loader.GdtAdView;
import gdt.loader.GdtLifecycle;

/**
 * The GDT reward video module (GdtAdLoader's type 5): loads the request's video (app id in the
 * title, position id in the description) through the GDT SDK and plays it once cached. The
 * callback hears ready, show and click; a video callback (GdtLifecycle) also hears the reward
 * (onComplete), the close (destroy) and a failure as onError(message, code).
 */
public class GDTRewardVideo extends BaseAdView implements RewardVideoADListener {
    private RewardVideoAD rewardVideo;

    @Override
    protected void prepare() {
        if (isContextInvalid()) {
            return;
        }
        GdtAdView request = (GdtAdView) adRequest;
        rewardVideo = new RewardVideoAD(contextRef.get(), request.getTitle(), request.getDescription(), this);
        rewardVideo.loadAD();
    }

    @Override
    public boolean isReady() {
        return rewardVideo != null && !rewardVideo.hasShown();
    }

    @Override
    public void destroy() {
        rewardVideo = null;
    }

    /** The video callback while a video is loaded; none after destroy (its events are dropped). */
    private GdtLifecycle video() {
        return rewardVideo != null && callback instanceof GdtLifecycle ? (GdtLifecycle) callback : null;
    }

    @Override
    public void onADLoad() {
        if (rewardVideo != null && callback != null) callback.onReady(rewardVideo);
    }

    @Override
    public void onVideoCached() {
        if (rewardVideo != null) rewardVideo.showAD();
    }

    @Override
    public void onADShow() {
        if (rewardVideo != null && callback != null) callback.onShow();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward() {
        if (video() != null) video().onComplete(adRequest.getPlacementId());
    }

    @Override
    public void onADClick() {
        if (video() != null) video().onClick((Object) rewardVideo);
        else if (rewardVideo != null && callback != null) callback.onClick(rewardVideo);
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
        if (video() != null) video().destroy();
        rewardVideo = null;
    }

    @Override
    public void onError(AdError error) {
        if (video() != null) video().onError(error.getErrorMsg(), error.getErrorCode());
        else if (rewardVideo != null && callback != null) callback.onFail(error.getErrorCode(), error.getErrorMsg());
    }
}
