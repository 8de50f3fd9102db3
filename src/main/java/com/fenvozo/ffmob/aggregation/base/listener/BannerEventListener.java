package com.fenvozo.ffmob.aggregation.base.listener;

/**
 * Banner callbacks: the common ones plus loaded.
 */
public interface BannerEventListener extends AdEventListener {
    void onAdLoaded();
}
