/*
 * Adds onRewardVerify and onComplete callbacks to the base ad event callbacks.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

public interface VideoEventListener extends AdEventListener {
    void onRewardVerify();

    void onComplete();
}
