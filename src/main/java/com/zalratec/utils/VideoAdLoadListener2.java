/*
 * Watches a native video ad's loading and acts on only two outcomes, while the other callbacks do
 * nothing. When loading finishes, the video view's content is added to the RelativeLayout
 * container. When loading fails, a failure event is reported through AdLoader with the ad, the
 * parent view group and the advert.
 */
package com.zalratec.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.fenvozo.ffmob.model.NatiAd;
import com.fenvozo.ffmob.video.NativeVideoAdView;
import com.fenvozo.ffmob.video.VideoLoadListener;

class VideoAdLoadListener2 implements VideoLoadListener {
    final AdLoader loader;
    final AdvertData advert;
    final NativeVideoAdView videoView;
    final RelativeLayout container;
    final ViewGroup parent;
    final NatiAd nativeAd;

    VideoAdLoadListener2(AdLoader insertAdUtils, RelativeLayout relativeLayout, NativeVideoAdView videoAdView, ViewGroup viewGroup, NatiAd natiAd, AdvertData advertData) {
        this.loader = insertAdUtils;
        this.container = relativeLayout;
        this.videoView = videoAdView;
        this.parent = viewGroup;
        this.nativeAd = natiAd;
        this.advert = advertData;
    }

    @Override
    public void onVideoLoaded() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onLoadFinish() {
        // addView places the video as the container's last child, drawn above anything already in
        // it.
        this.container.addView(this.videoView.getView());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoadFail() {
        // The static helper receives this listener's loader explicitly, along with true, 0 and two
        // fixed "key:value" detail strings passed unchanged.
        AdLoader.reportEventObjView2(this.loader, this.nativeAd, this.parent, true, this.advert, 0, new String[]{"errortype:1", "sdkre:0"});
    }
}
