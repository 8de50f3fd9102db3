/*
 * Handles a tap on the board's native content area for an ffmob NatiAd: with an ad present it
 * hands the click to the ad with the hosting Activity and notifies the adapter listener; the
 * analytics click tracking runs either way. The view's context must be an Activity, or the cast
 * throws.
 */
package com.ixneren.ads.view;

import android.app.Activity;
import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.fenvozo.ffmob.model.NatiAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 榜单原生广告内容区点击监听。
 */
class NativeContentClickListener implements View.OnClickListener {
    final BoardAdView adView;
    final NatiAd ad;
    final BoardAdapter.AdActionListener listener;

    NativeContentClickListener(BoardAdView adView, NatiAd natiAd, BoardAdapter.AdActionListener listener) {
        this.adView = adView;
        this.ad = natiAd;
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (ad != null) {
            ad.click((Activity) adView.getContext());
            listener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
