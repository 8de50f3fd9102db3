/*
 * Forwards the GdtLifecycle events for one advert to a RewardVideoView. Every callback first hides
 * loadingView when one exists. onError reports result 0 with errortype:4, passes all arguments to
 * onFail and lets the view handle the error. onShow reports result 1 before onSuccess. onComplete
 * and destroy send complete or close points and then call onComplete. onClick reports a click and
 * load reports a video show, and both end in onSuccess.
 */
package com.ixneren.ads.view;

import android.app.Activity;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.util.SensorsTracker;
import gdt.loader.GdtLifecycle;

class RewardVideoCallback implements GdtLifecycle {
    final RewardVideoView videoView;
    final AdvertData advertData;

    RewardVideoCallback(RewardVideoView videoView, AdvertData advertData) {
        this.videoView = videoView;
        this.advertData = advertData;
    }

    @Override
    public void onError(Object... objs) {

        if(videoView.loadingView != null) videoView.loadingView.hide();
        // objs must hold at least one element, because the first one is read without a check.
        RewardVideoView.reportResult(videoView, advertData, 0, new String[]{"errortype:4", "sdkre:"+objs[0]});
        videoView.adListener.onFail(objs);
        videoView.handleAdError(advertData);
    }

    @Override
    public void onComplete(Object... objs) {

        if(videoView.loadingView != null) videoView.loadingView.hide();
        // A reporting error is only printed, so adListener still gets onComplete.
        try {
            AdPointReporter.getInstance().reportComplete(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                    advertData.getSdkId(), advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Passes the SDK's arguments on, unlike destroy, which calls onComplete with none.
        videoView.adListener.onComplete(objs);
    }

    @Override
    public void onShow(Object... objs) {

        if(videoView.loadingView != null) videoView.loadingView.hide();
        RewardVideoView.reportResult(videoView, advertData, 1, new String[0]);
        videoView.adListener.onSuccess(objs);
    }

    @Override
    public void destroy() {

        // Close tracking is sent before the close point and completion.
        SensorsTracker.getInstance().trackPageNameOnly("video_ad_close", videoView.pageName);
        if(videoView.loadingView != null) videoView.loadingView.hide();
        try {
            AdPointReporter.getInstance().reportClose(advertData.getAdvId(), advertData.getPostId(), advertData.getAdName(),
                    advertData.getSdkId(), advertData.getAdRealName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.adListener.onComplete();
    }

    @Override
    public <T> void onClick(T t) {

        if(videoView.loadingView != null) videoView.loadingView.hide();
        // The view's context must be an Activity, or this cast throws.
        AdvertReporter.reportClick((Activity)videoView.context, advertData.getAdvId(), advertData);
        String str = "";
        videoView.adListener.onSuccess(str);
    }

    @Override
    public void load() {

        if(videoView.loadingView != null) videoView.loadingView.hide();
        AdvertReporter.reportVideoShow((Activity)videoView.context, advertData.getAdvId(), advertData);
        videoView.adListener.onSuccess();
    }
}
