/*
 * Handles a tap on a TT API feed item created by a FeedAdLoadListener. It hands the item to
 * TTAdHelper, reports the click for the listener's ad view page, shows a tip labelled with the ad
 * id, fires the optional action callback and passes the view to the analytics tracker.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TtApiItemClickListener implements View.OnClickListener {
    final FeedAdLoadListener owner;
    final AdItem ttAd;

    TtApiItemClickListener(FeedAdLoadListener owner, AdItem ttAd) {
        this.owner = owner;
        this.ttAd = ttAd;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The item is handled before the click is reported, which is the reverse of
        // TtApiClickListener.
        TTAdHelper.handleAdClick(owner.adView.activity, ttAd);
        AdvertReporter.reportClick(owner.adView.activity, owner.adView.pageId, owner.advert);
        // The tip label joins a fixed prefix and the item's id; for example, ad id 42 gives
        // "TT_Api_42".
        AdLoader.showAdTip(owner.adView, "TT_Api_" + ttAd.getAdId());
        if (owner.callback != null) {
            owner.callback.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
