package com.fenvozo.ffmob.banner;

/**
 * Result of a banner load.
 */
public interface BannerADListener {
    void onAdLoaded();

    void onAdFailed();
}
