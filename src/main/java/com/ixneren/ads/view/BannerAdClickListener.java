/*
 * Click handler for a banner view. When the banner sits inside a ReaderActivity, a click logs a
 * statistics event and asks AdvertManager to load slot "GG-87".
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.reader.ui.util.StatisticsManager;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BannerAdClickListener implements View.OnClickListener {
    final AdvtisementBannerView bannerView;

    BannerAdClickListener(AdvtisementBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (bannerView.getContext() != null && bannerView.getContext() instanceof ReaderActivity) {
            StatisticsManager.getInstance().trackEvent("GG-87", "2538", "2-1");
            AdvertManager.getInstance(bannerView.getContext()).loadAdById(true, "GG-87");
        }
        // Runs for every click, inside or outside a ReaderActivity.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
