/*
 * On click, tells the AdvertCallback, shows the host activity's loading indicator, then loads the
 * "GG-99" reward video and shows it for the bound advert, with RewardAdListener receiving its
 * events, before SensorsDataAutoTrackHelper records the click.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.view.RewardVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AggregationClickListener implements View.OnClickListener {
    final AdvertSdkLoader host;
    final AdvertCallback clickListener;
    final AdvertData advert;

    AggregationClickListener(AdvertSdkLoader host, AdvertCallback clickListener, AdvertData advert) {
        this.host = host;
        this.clickListener = clickListener;
        this.advert = advert;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // host.activity must be an AggregationActivity, since the next line casts it to call
        // showLoading.
        this.clickListener.onClick(this.advert);
        ((AggregationActivity) this.host.activity).showLoading();
        RewardVideoView rewardVideoView = RewardVideoView.create(this.host.activity);
        RewardVideoView.RewardTypeEnum rewardTypeEnum = RewardVideoView.RewardTypeEnum.READ_AGGERE;
        rewardVideoView.load("GG-99", rewardTypeEnum, new RewardAdListener(this)).show(this.advert);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
