package com.comm.advert.render;

import android.app.Activity;

import com.comm.advert.AdxStyle18ClickListener;
import com.comm.advert.listener.AdShowListener;

/**
 * Plugin manager of reward video ads.
 */
public interface VideoAdManager extends AdxStyle18ClickListener {

    void loadRewardAd(Activity activity, String adId, AdShowListener listener);

    /** Frees the loaded reward ad. */
    default void release() {
    }
}
