package com.ixneren.ads.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One ad platform's entry in the ad config: its app key and a map from ad slot ("GG-1", ...) to
 * the platform's own slot id.
 */
public class ADBean implements Serializable {

    private String appKey;

    private Map<String, String> ads = new HashMap<>();

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Map<String, String> getAds() {
        return ads;
    }

    public void setAds(Map<String, String> ads) {
        this.ads = ads;
    }
}
