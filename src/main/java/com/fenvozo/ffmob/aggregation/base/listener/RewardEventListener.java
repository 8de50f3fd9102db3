package com.fenvozo.ffmob.aggregation.base.listener;

import adsdk.mediation.core.platform.model.RewardAdData;

/**
 * Adds a callback that receives reward ad data once loaded.
 */
public interface RewardEventListener extends AdEventListener {
    void onDataLoaded(RewardAdData data);
}
