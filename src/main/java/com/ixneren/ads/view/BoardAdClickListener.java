/*
 * Adapts BoardAdInteractionListener callbacks to a BoardAdapter.AdActionListener, forwarding
 * close, show and click one to one, and also passes each click to Sensors tracking. The
 * BoardAdView given at construction is stored with the listener.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.comm.advert.BoardAdInteractionListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class BoardAdClickListener implements BoardAdInteractionListener {
    final BoardAdView adView;
    final BoardAdapter.AdActionListener listener;

    BoardAdClickListener(BoardAdView adView, BoardAdapter.AdActionListener listener) {
        this.adView = adView;
        this.listener = listener;
    }

    @Override
    public void onClose() {
        this.listener.onClose();
    }

    @Override
    public void onShow() {
        this.listener.onShow();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener must be non-null, since every callback calls it directly.
        this.listener.onClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
