package com.zalratec.utils;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdUrlUtils;
import com.ixneren.readerapi.utils.UrlSigner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click handler that opens the advert's link through AdUrlUtils.
 */
class AdLinkClickListener implements View.OnClickListener {
    final AdLoader adView;
    final AdvertData advert;
    final AdActionListener callback;

    AdLinkClickListener(AdLoader adView, AdvertData advert, AdActionListener callback) {
        this.adView = adView;
        this.advert = advert;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A quote URL ending in "&md=" is signed first, and the signed URL is stored back on the
        // advert before the click is handled.
        if (advert != null && !TextUtils.isEmpty(advert.getQuoteUrl()) && advert.getQuoteUrl().endsWith("&md=")) {
            advert.setQuoteUrl(UrlSigner.signUrl(adView.activity, advert.getQuoteUrl()));
        }
        AdUrlUtils.onAdItemClicked(adView.activity, advert, null);
        // The callback is optional. Click tracking runs after it.
        AdActionListener listener = callback;
        if (listener != null) {
            listener.onAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
