/*
 * Click handler for a ranking-list ad backed by an AdItem: it reports the click with the original
 * AdvertData, lets TTAdHelper handle the AdItem's click, then notifies the ranking view's click
 * listener with the ad id. The Activity passed on is null when the view's context is not an
 * Activity.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.TTAdHelper;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.index.entity.BoardAdInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 排行榜广告点击监听。
 */
class RankingsAdClickListener implements View.OnClickListener {
    final RankingsAdView adView;
    final BoardAdInfo info;
    final AdvertData advert;

    RankingsAdClickListener(RankingsAdView adView, BoardAdInfo info, AdvertData advert) {
        this.adView = adView;
        this.info = info;
        this.advert = advert;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        Activity activity = null;
        if (adView.getContext() instanceof Activity) {
            activity = (Activity) adView.getContext();
        }
        // The info's ad object must be an AdItem, or this cast throws before anything is reported.
        AdItem mTTAd = (AdItem) info.getAdInfo();
        AdvertReporter.reportClick(activity, info.getAdvId(), advert);
        TTAdHelper.handleAdClick(activity, mTTAd);
        if (adView.adClickListener != null) {
            adView.adClickListener.onAdClick(view, info.getAdvId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
