package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the ADX aggregation splash ad of a FeedAdHost: load, error, click and close are handled as for
 * the host's other SDK ads (AdvertCallback).
 */
class FfmobAdCallback extends AdvertCallback {

    FfmobAdCallback(FeedAdHost host, AdvertData advert) {
        super(host, advert);
    }
}
