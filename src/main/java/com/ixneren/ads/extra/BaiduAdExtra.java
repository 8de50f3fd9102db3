package com.ixneren.ads.extra;

import android.view.View;

/**
 * The extra of an advert served by the Baidu SDK: the SDK's own ad object, which draws its logo.
 */
public class BaiduAdExtra {

    private Object ad;
    private View adView;

    public BaiduAdExtra() {
    }

    public BaiduAdExtra(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    /** The SDK's ad object (the advert's extra). */
    public void setResponse(Object response) {
        this.ad = response;
    }

    /** The view the ad is drawn in. */
    public void setAdView(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
