package com.fenvozo.ffmob.aggregation.base.listener;

/**
 * Interstitial callbacks: the common ones plus loaded.
 */
public interface InterstitialEventListener extends AdEventListener {
    void onAdLoaded();
}
