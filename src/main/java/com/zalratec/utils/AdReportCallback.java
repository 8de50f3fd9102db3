package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;

/**
 * Listener of the HUAWEI native ad of an aggregation page; it handles the SDK's events as the VIVO
 * one does.
 */
class AdReportCallback extends NativeAdCallback2 {

    AdReportCallback(AdvertSdkLoader loader, AdvertData advert, RelativeLayout container, AdvertCallback callback) {
        super(loader, advert, container, callback);
    }
}
