package com.ixneren.ads.extra;

/**
 * The extra of an advert served by the Baidu SDK: the SDK's own ad object, which draws its logo.
 */
public class BaiduAdExtra {

    private final Object ad;

    public BaiduAdExtra(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }
}
