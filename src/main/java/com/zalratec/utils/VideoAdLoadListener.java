package com.zalratec.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.fenvozo.ffmob.model.NatiAd;

/**
 * Attaches a loaded video to an insert ad's layout and reports failures to AdLoader.
 */
class VideoAdLoadListener implements com.fenvozo.ffmob.video.DrawVideoLoadListener {
    final AdLoader owner;
    final RelativeLayout layout;
    final com.fenvozo.ffmob.video.DrawVideoAdView videoView;
    final ViewGroup group;
    final NatiAd nativeAd;
    final AdvertData advert;

    VideoAdLoadListener(AdLoader owner, RelativeLayout layout, com.fenvozo.ffmob.video.DrawVideoAdView videoView, ViewGroup group, NatiAd nativeAd, AdvertData advert) {
        this.owner = owner;
        this.layout = layout;
        this.videoView = videoView;
        this.group = group;
        this.nativeAd = nativeAd;
        this.advert = advert;
    }

    @Override
    public void onLoadFinish() {
        // videoView.getView() is added only once loading has finished. Nothing is added on failure.
        this.layout.addView(this.videoView.getView());
    }

    @Override
    public void onLoadFail() {
        // The failure carries group and nativeAd so that the controller can act on them. sdkre is
        // fixed at 0.
        AdLoader.reportLoadFailure(this.owner, this.group, this.nativeAd, true, this.advert, 0, "errortype:1", "sdkre:0");
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onVideoLoaded() {
    }
}
