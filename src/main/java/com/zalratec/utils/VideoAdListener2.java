package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;

/**
 * Listener of the BAI_DU splash video splash ad of a FeedAdHost: load, error, click and close are handled as for
 * the host's other SDK ads (AdvertCallback).
 */
class VideoAdListener2 extends AdvertCallback {

    VideoAdListener2(FeedAdHost host, AdvertData advert) {
        super(host, advert);
    }
}
