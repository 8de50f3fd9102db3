/*
 * Turns the show events of an AdShowListener into calls on a RewardVideoView's adListener. Along
 * the way it reports results and hides loadingView when one exists. onAdExpanded reports a click
 * and onAdShown reports a video show, and both signal success. onShow reports result 1.
 * onAdResumed and onError report result 0 with errortype:4 and signal failure. onAdHidden sends
 * close tracking and completion. onAdMuted resets retries, signals completion and reloads the
 * loader. onAdCollapsed and onShowResult take no action.
 */
package com.ixneren.ads.view;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.util.SensorsTracker;
import com.comm.advert.listener.AdShowListener;

class RewardVideoAdListener implements AdShowListener {
    final RewardVideoView videoView;
    final AdvertData advertData;

    RewardVideoAdListener(RewardVideoView videoView, AdvertData advertData) {
        this.videoView = videoView;
        this.advertData = advertData;
    }

    @Override
    public void onAdExpanded() {
        String str = "";
        videoView.adListener.onSuccess(str);
        // The view's context must be an Activity, or this cast throws.
        AdvertReporter.reportClick((Activity)videoView.context, advertData.getAdvId(), advertData);
        if(videoView.loadingView != null) videoView.loadingView.hide();
    }

    @Override
    public void onAdResumed() {
        if(videoView.loadingView != null) videoView.loadingView.hide();
        String str = "视频失败";
        int code = -1;
        // Failure uses a fixed message, result 0 and code -1.
        RewardVideoView.reportResult(videoView, advertData, 0, new String[]{"errortype:4", "sdkre:"+str});
        videoView.adListener.onFail(str, code);
    }

    @Override
    public void onAdShown() {
        videoView.adListener.onSuccess();
        AdvertReporter.reportVideoShow((Activity)videoView.context, advertData.getAdvId(), advertData);
        if(videoView.loadingView != null) videoView.loadingView.hide();
    }

    @Override
    public void onAdHidden() {
        SensorsTracker.getInstance().trackPageNameOnly("video_ad_close", videoView.pageName);
        // A reporting error is only printed, so onComplete below still runs.
        try {
            AdPointReporter.getInstance().reportClose(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                    advertData.getSdkId(), advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.adListener.onComplete();
        if(videoView.loadingView != null) videoView.loadingView.hide();
    }

    @Override
    public void onAdMuted() {
        if(videoView.loadingView != null) videoView.loadingView.hide();
        // The retry count is reset before the loader reloads.
        videoView.retryCount = 0;
        videoView.adListener.onComplete();
        videoView.adLoader.reload();
    }

    @Override
    public void onAdCollapsed() {

    }

    @Override
    public void onShowResult(boolean success, int code, String reason) {

    }

    @Override
    public void onError(int code, String msg) {
        videoView.adListener.onFail(msg, code);
        RewardVideoView.reportResult(videoView, advertData, 0, new String[]{"errortype:4", "sdkre:"+msg});
        // The error is reported and passed to adListener before the view handles it.
        videoView.handleAdError(advertData);
        if(videoView.loadingView != null) videoView.loadingView.hide();
    }

    @Override
    public void onShow() {
        videoView.adListener.onSuccess();
        // An empty array adds no extra fields to the success report.
        RewardVideoView.reportResult(videoView, advertData, 1, new String[0]);
        if(videoView.loadingView != null) videoView.loadingView.hide();
    }
}
