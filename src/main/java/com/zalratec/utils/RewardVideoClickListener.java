/*
 * On click, notifies the AdvertCallback, shows loading on the host activity, then loads the
 * "GG-99" reward video and plays it for the bound advert before the click is tracked.
 * RewardVideoCallback dismisses the indicator and reports the reward.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RewardVideoClickListener implements View.OnClickListener {
    final AdvertSdkLoader host;
    final AdvertCallback clickListener;
    final AdvertData advert;

    RewardVideoClickListener(AdvertSdkLoader host, AdvertCallback clickListener, AdvertData advert) {
        this.host = host;
        this.clickListener = clickListener;
        this.advert = advert;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // host.activity must be an AggregationActivity, since the next line casts it.
        this.clickListener.onClick(this.advert);
        ((AggregationActivity) this.host.activity).showLoading();
        RewardVideoView rewardVideoView = RewardVideoView.create(this.host.activity);
        RewardVideoView.RewardTypeEnum rewardTypeEnum = RewardVideoView.RewardTypeEnum.READ_AGGERE;
        // Uses play, where AggregationClickListener calls show with RewardAdListener.
        rewardVideoView.load("GG-99", rewardTypeEnum, new RewardVideoCallback(this)).play(this.advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
