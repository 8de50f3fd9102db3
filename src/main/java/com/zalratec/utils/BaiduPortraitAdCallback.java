package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * Listener of the BAI_DU portrait video ad request of an AdLoader: success, error, click and show are reported
 * through the loader as for its banner ads.
 */
class BaiduPortraitAdCallback extends BannerAdListener {

    BaiduPortraitAdCallback(AdLoader loader, AdvertData advert, AdActionListener callback) {
        super(loader, advert, callback);
    }
}
