/*
 * Adds a callback delivering the loaded NativeAd to the base callbacks.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

import app.ads.model.NativeAd;

public interface SplashEventListener extends AdEventListener {
    void onLoaded(NativeAd ad);
}
