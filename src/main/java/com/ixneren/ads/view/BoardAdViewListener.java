/*
 * Adapts the ad SDK's AdClickListener callbacks to the board adapter: onAdDismissed is forwarded
 * as the adapter listener's onShow, and a click calls its onClick before the analytics click
 * tracking.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.comm.advert.AdClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 榜单信息流广告展示与点击监听。
 */
class BoardAdViewListener implements AdClickListener {
    final BoardAdView adView;
    final BoardAdapter.AdActionListener listener;

    BoardAdViewListener(BoardAdView adView, BoardAdapter.AdActionListener listener) {
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void onAdDismissed() {
        listener.onShow();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        listener.onClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
