/*
 * Listener for a reward advert shown on behalf of an AdvertLoadCallback; it reaches the web view
 * controller through that owner. Video errors and general errors report "0" to the page, and a
 * completed video reports "1". Every other callback only writes a debug log or does nothing.
 */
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

    public void onAdClose() {
        Logger.debug("zhl", "########onAdClose");
    }

    public void onAdVideoBarClick() {
        Logger.debug("zhl", "########onAdVideoBarClick");
    }

    public void onRewardVideoCached() {
        Logger.debug("zhl", "########onRewardVideoCached");
    }

    public void onVideoError() {
        // Same result as onError, so the page gets "0" for either kind of failure.
        owner.webView.notifyRewardResult("0");
        Logger.debug("zhl", "########onVideoError");
    }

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

    public void onVideoComplete() {
        Logger.debug("zhl", "#22############播放完成");
        owner.webView.notifyRewardResult("1");
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdHidden() {
    }

    @Override
    public void onAdExpanded() {
    }

    @Override
    public void onAdCollapsed() {
    }

    @Override
    public void onAdResumed() {
    }

    @Override
    public void onAdMuted() {
    }
}
