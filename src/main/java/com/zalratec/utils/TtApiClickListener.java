/*
 * Handles a tap on the ad image that TtApiLoadListener places in the host's plaque view, reaching
 * the FeedAdHost through owner.owner. It reports the click with the load listener's advert, hands
 * the ad item to TTAdHelper, and for cached ads runs an ad-free check.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TtApiClickListener implements View.OnClickListener {
    final TtApiLoadListener owner;
    final AdItem ttAd;

    TtApiClickListener(TtApiLoadListener owner, AdItem ttAd) {
        this.owner = owner;
        this.ttAd = ttAd;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is reported before TTAdHelper handles the ad, using the advert's own advId as
        // the page id.
        AdvertReporter.reportClick(owner.owner.activity, owner.advert.getAdvId(), owner.advert);
        TTAdHelper.handleAdClick(owner.owner.activity, ttAd);
        // Only ads served from cache trigger the ad-free check, keyed by the host's advId.
        if (owner.owner.fromCache) {
            AdFreeChecker.checkAdFree(owner.owner.advId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
