/*
 * Demo screen for video ads. onCreate inflates the layout and wires a clear button and a play
 * button, giving the play button the video container. It then loads a native ad into that same
 * container. The native ad is held in nativeAD, and the video ad is held in videoAD, which
 * clearVideoAd destroys.
 */
package com.fenvozo.ffmob.demos;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.Button;

import app.ad.sdk.util.ActivityUtils;

import com.fenvozo.ffmob.R;
import com.fenvozo.ffmob.nativead.NativeAd;
import com.fenvozo.ffmob.video.VideoAd;

/**
 * 视频广告Demo页面
 */

public class VideoADDemoActivity extends Activity {

    private VideoAd videoAD;
    private Button playButton;
    NativeAd nativeAD;

    private void loadNativeAd(final ViewGroup adContainer, String appId, String posId) {
        nativeAD = new NativeAd(VideoADDemoActivity.this,
                appId, posId);
        // Results go to NativeAdLoadListener, whereas loadNativeAdWithCallback reports to
        // VideoNativeAdLoadListener.
        nativeAD.loadAd(new NativeAdLoadListener(this, adContainer));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_demo_videoad);
        ActivityUtils.init(this);
        this.playButton = (Button)findViewById(R.id.btn_play);
        // This container is shared: the play listener and the native ad listener both receive it,
        // so both place their content in the same view.
        final ViewGroup videoAdContainer = (ViewGroup)findViewById(R.id.videoad_container);
        findViewById(R.id.btn_clear).setOnClickListener(new ClearClickListener(this));
        this.playButton.setOnClickListener(new PlayClickListener(this,
                videoAdContainer));
        loadNativeAdWithCallback(videoAdContainer, "YOUR_APP_ID", "YOUR_POS_ID");
    }

    private void loadNativeAdWithCallback(ViewGroup adContainer,
                                          String appId, String posId) {
        this.nativeAD = new NativeAd(VideoADDemoActivity.this, appId,
                posId);
        // Each load replaces nativeAD, so the activity keeps a reference only to the most recent
        // ad. Its result goes to VideoNativeAdLoadListener together with the container.
        this.nativeAD.loadAd(new VideoNativeAdLoadListener(this, adContainer));
    }

    private void clearVideoAd() {
        this.videoAD.destroy();
    }

}
