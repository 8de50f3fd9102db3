/*
 * Handles a tap on a banner image shown by TtApiLoadCallback. It reaches AdBannerUtil and the
 * advert through that owner, hands the AdItem to TTAdHelper, reports the click, calls
 * doEarnIntegral, and requests a reload with 2000L.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class TtApiClickListener2 implements View.OnClickListener {
    final AdItem adItem;
    /**
     * Fields are read through the owner on each tap, so a tap always uses the owner's current
     * banner and advert.
     */
    final TtApiLoadCallback owner;

    TtApiClickListener2(TtApiLoadCallback owner, AdItem adItem) {
        this.owner = owner;
        this.adItem = adItem;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        TTAdHelper.handleAdClick(this.owner.bannerUtil.mActivity, this.adItem);
        AdvertReporter.reportClick(this.owner.bannerUtil.mActivity, this.owner.bannerUtil.mAdvId, this.owner.advert);
        // The key is "TT_Api_" followed by the item's id; an item with id "42" gives "TT_Api_42".
        this.owner.bannerUtil.doEarnIntegral("TT_Api_" + this.adItem.getAdId());
        this.owner.bannerUtil.doLoadAd(2000L);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
