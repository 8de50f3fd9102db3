package com.ixneren.ads;

import com.ixneren.ads.bean.AdvertData;

import java.util.Map;

/**
 * The last advert received for each ad slot: the same map as AdManager.adCache.
 */
public final class AdvertCache {

    public static final Map<String, AdvertData> advertMap = AdManager.adCache;

    private AdvertCache() {
    }
}
