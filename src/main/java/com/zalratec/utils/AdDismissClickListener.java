package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dismiss button handler for an AdLoader ad.
 */
class AdDismissClickListener implements View.OnClickListener {
    final AdLoader adView;
    final AdActionListener callback;

    AdDismissClickListener(AdLoader adView, AdActionListener callback) {
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The ad itself is not removed here; this opens the VIP advert page for the page id. The
        // optional callback and click tracking follow.
        ReaderNavigator.showVipAdvert(adView.activity, adView.pageId);
        AdActionListener listener = callback;
        if (listener != null) {
            listener.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
