package com.ixneren.reader.ui.view;

import com.comm.advert.listener.AdShowListener;
import com.common.util.Logger;

class RewardAdCallback implements AdShowListener {
    final AdvertLoadCallback owner;

    RewardAdCallback(AdvertLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShowResult(boolean verified, int code, String msg) {
        Logger.debug("zhl", "####:b: " + verified + "####onRewardVerify code = " + code + "; msg: " + msg);
    }

    @Override
    public void onAdClose() {
        Logger.debug("zhl", "########onAdClose");
    }

    @Override
    public void onAdVideoBarClick() {
        Logger.debug("zhl", "########onAdVideoBarClick");
    }

    @Override
    public void onRewardVideoCached() {
        Logger.debug("zhl", "########onRewardVideoCached");
    }

    @Override
    public void onVideoError() {
        // An error result "0" tells the page that no reward is granted.
        owner.webView.notifyRewardResult("0");
        Logger.debug("zhl", "########onVideoError");
    }

    @Override
    public void onRewardVideoAdLoad() {
        Logger.debug("zhl", "########onRewardVideoAdLoad");
    }

    @Override
    public void onError(int code, String msg) {
        owner.webView.notifyRewardResult("0");
        Logger.debug("zhl", "########onError code = " + code + "; msg: " + msg);
    }

    @Override
    public void onShow() {
        Logger.debug("zhl", "########onShow");
    }

    @Override
    public void onVideoComplete() {
        Logger.debug("zhl", "#22############播放完成");
        // "1" is sent only after the video finishes playing, not when it is shown or closed.
        owner.webView.notifyRewardResult("1");
    }
}
