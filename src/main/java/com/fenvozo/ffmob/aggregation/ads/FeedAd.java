/*
 * Handle for a feed ad whose only operation is showing it.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface FeedAd {
    void show();
}
