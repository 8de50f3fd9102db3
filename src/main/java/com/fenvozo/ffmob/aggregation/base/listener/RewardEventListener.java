/*
 * Adds a callback that delivers loaded NativeVideoAd data to the base callbacks.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

import app.ads.model.NativeVideoAd;

public interface RewardEventListener extends AdEventListener {
    void onDataLoaded(NativeVideoAd data);
}
