package com.ixneren.ads.ttapi;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * A banner ad answered by the TT ad API, as the banner draws it.
 */
public class TTApiAd {

    private final AdItem item;

    public TTApiAd(AdItem item) {
        this.item = item;
    }

    public AdItem getItem() {
        return item;
    }

    public String getId() {
        return item.getAdId();
    }

    public String getImageUrl() {
        return item.getFirstImageUrl();
    }

    public List<String> getImages() {
        String url = item.getFirstImageUrl();
        return TextUtils.isEmpty(url) ? Collections.<String>emptyList() : Collections.singletonList(url);
    }

    /** The urls that report the ad's impression. */
    public List<String> getClickToken() {
        return item.getShowUrls();
    }
}
