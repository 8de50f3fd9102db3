/*
 * Handle for a reward ad whose only operation is showing it.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface RewardAd {
    void show();
}
