/*
 * Handle for a banner ad that loads, takes a listener, exposes its View and can be destroyed.
 */
package com.fenvozo.ffmob.aggregation.ads;

import android.view.View;

import com.fenvozo.ffmob.aggregation.base.listener.BannerEventListener;

public interface BannerAd {
    void load();

    void setListener(BannerEventListener listener);

    View getView();

    void destroy();
}
