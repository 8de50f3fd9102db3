package com.ixneren.ads.utils;

import android.app.Activity;

/**
 * The reader's video ad between chapters for the reading screen: fetches the slot's advert
 * (Analytics) and plays its video when the reader reaches it.
 */
public class VideoAdHelper {

    private Analytics videoAd;
    private final Activity activity;

    public VideoAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void initialize() {
        if (videoAd == null) {
            videoAd = new Analytics(activity);
        }
    }

    public void loadAd() {
        initialize();
        if (!videoAd.isLoading()) {
            videoAd.reset();
            videoAd.loadAdvertData();
        }
    }

    public boolean isLoaded() {
        return videoAd != null && videoAd.getAdvertData() != null;
    }

    public boolean canShow() {
        return isLoaded() && activity != null && !activity.isFinishing();
    }

    public void show() {
        if (canShow()) {
            videoAd.reset();
            videoAd.loadVideo();
            videoAd.showVideo();
        }
    }

    public void release() {
        if (videoAd != null) {
            videoAd.destroy();
            videoAd = null;
        }
    }
}
