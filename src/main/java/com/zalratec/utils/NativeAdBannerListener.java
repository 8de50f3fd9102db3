/*
 * Native loader listener for AdvertSdkLoader banners. A non-null NatiAd is styled, rendered into
 * the layout with the click callback, named and reported as a point; a null ad logs status 2, and
 * an error writes a failure event and logs status 1.
 */
package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.fenvozo.ffmob.model.NatiAd;

class NativeAdBannerListener implements com.fenvozo.ffmob.nativead.NativeAdListener {
    final AdvertSdkLoader host;
    final RelativeLayout layout;
    final AdvertData advert;
    final AdvertCallback clickListener;

    NativeAdBannerListener(AdvertSdkLoader host, RelativeLayout layout, AdvertData advert, AdvertCallback clickListener) {
        this.host = host;
        this.layout = layout;
        this.advert = advert;
        this.clickListener = clickListener;
    }

    @Override
    public void onLoad(NatiAd response) {
        // With a null or finishing activity the result is dropped and nothing is logged.
        if (this.host.activity != null && !this.host.activity.isFinishing()) {
            if (response != null) {
                AdvertSdkLoader.applyBannerStyle(this.host, this.layout);
                AdvertSdkLoader.renderNatiAd(this.host, this.advert, response, this.clickListener, this.layout);
                // Named before reportPoint, which is passed getAdRealName.
                this.advert.setAdRealName(response.getName());
                AdvertSdkLoader.reportPoint(this.host, this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
                // Returning keeps the empty-response log from running for a loaded ad.
                return;
            }
            AdvertReporter.logResponseSdk(this.host.advId, this.advert.getSdkId(), 2, "");
        }
    }

    @Override
    public void onError(int code, String errorMessage) {
        AdvertSdkLoader.reportAdEvent(this.host, this.advert, 0, errorMessage);
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, errorMessage);
    }
}
