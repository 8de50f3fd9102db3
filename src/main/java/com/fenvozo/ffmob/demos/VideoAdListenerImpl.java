/*
 * Video ad listener for the main demo screen. It asks the activity to show the ad once the video
 * has loaded and logs the load results. It empties the given container when playback completes or
 * the ad is closed.
 */
package com.fenvozo.ffmob.demos;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvozo.ffmob.video.VideoADListener;

class VideoAdListenerImpl implements VideoADListener {

    final MainActivity activity;

    final FrameLayout container;

    VideoAdListenerImpl(MainActivity mainActivity, FrameLayout frameLayout) {
        this.activity = mainActivity;
        this.container = frameLayout;
    }

    @Override
    public void onVideoLoaded() {
        Log.i("===", "视频加载完成");
        // Showing starts from onVideoLoaded, while onLoadFinish below only logs.
        activity.showVideoAD();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompletion() {
        Log.i("", "视频播放完成");
        container.removeAllViews();
        // After completion the height is also reset to WRAP_CONTENT so the emptied container sizes
        // to its content. onClose only removes the views and leaves the height as it was.
        container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClose() {
        container.removeAllViews();
    }

    @Override
    public void onLoadFinish() {
        Log.i("===", "视频广告加载完成");
    }

    @Override
    public void onLoadFail() {
        Log.i("===", "视频广告加载失败");
    }

}
