/*
 * Handle for an interstitial ad that loads, takes a listener, shows and is destroyed.
 */
package com.fenvozo.ffmob.aggregation.ads;

import com.fenvozo.ffmob.aggregation.base.listener.InterstitialEventListener;

public interface InterstitialAd {
    void load();

    void setListener(InterstitialEventListener listener);

    void show();

    void destroy();
}
