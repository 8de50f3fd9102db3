package com.zalratec.utils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * Listener of the GDT native ad request of an AdLoader: success, error, click and show are reported
 * through the loader as for its banner ads.
 */
class GdtAdCallback extends BannerAdListener {

    GdtAdCallback(AdLoader loader, AdvertData advert, AdActionListener callback) {
        super(loader, advert, callback);
    }
}
