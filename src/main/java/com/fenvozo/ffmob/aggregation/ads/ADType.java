package com.fenvozo.ffmob.aggregation.ads;

/**
 * The ad formats an AdProvider can create.
 */
public enum ADType {
    BANNER, INTERSTITIAL, SPLASH, FEED, REWARD, DRAW
}
