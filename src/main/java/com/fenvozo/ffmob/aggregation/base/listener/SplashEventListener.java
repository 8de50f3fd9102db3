package com.fenvozo.ffmob.aggregation.base.listener;

import adsdk.mediation.core.platform.model.SplashAdData;

/**
 * Adds a callback that receives splash data once loaded.
 */
public interface SplashEventListener extends AdEventListener {
    void onLoaded(SplashAdData ad);
}
