package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.reader.ui.ReaderNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @describe 广告关闭按钮点击事件
 */
class AdCloseClickListener3 implements View.OnClickListener {
    /**
     * Holds the feed listener only to reach its ad view, advert and optional callback at click
     * time.
     */
    final FeedAdLoadListener listener;

    AdCloseClickListener3(FeedAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The close button opens the VIP center rather than hiding the ad. The optional callback
        // runs afterwards, and click tracking comes last.
        ReaderNavigator.openVipCenterFromAd(listener.adView.activity, listener.adView.pageId, listener.advert);
        AdActionListener listener1 = listener.callback;
        if (listener1 != null) {
            listener1.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
