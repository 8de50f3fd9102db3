/*
 * Relays banner-ad results for AdBannerLoader to its optional AdLoadCallback and to reporting.
 * Success notifies onAdSuccess, reports a show and, when GlobalApp reports alpha, logs status 3;
 * errors pass the code and message on, report a failure and log status 1; completion reports the
 * load result; close notifies onAdClosed; clicks open the VIP advert for "gbgg" and otherwise
 * report the click.
 */
package com.zalratec.utils;

import android.text.TextUtils;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import com.ixneren.reader.ui.util.GlobalApp;

import app.ad.toutiao.ToutiaoChapterListener;

class SdkAdLoadListener implements ToutiaoChapterListener {
    final AdBannerLoader owner;
    final AdvertData advert;

    SdkAdLoadListener(AdBannerLoader owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onSuccess(Object... response) {
        if (this.owner.loadCallback != null) {
            this.owner.loadCallback.onAdSuccess(this.advert.getSdkId());
        }
        this.owner.reportAdEvent(this.advert, 1, new String[0]);
        if (GlobalApp.getInstance().isAlpha()) {
            AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 3, null);
        }
    }

    @Override
    public void onError(Object... response) {
        if (this.owner.loadCallback != null) {
            // response[0] must be an Integer and response[1] a String; the next line also reads
            // response[2].
            this.owner.loadCallback.onAdFailed(((Integer) response[0]).intValue(), (String) response[1]);
        }
        // The SDK code is passed as the event type, with both messages as extras.
        this.owner.reportAdEvent(this.advert, ((Integer) response[0]).intValue(), (String) response[1], (String) response[2]);
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, (String) response[1]);
    }

    @Override
    public void onComplete(Object... response) {
        AdvertReporter.reportLoadResult(this.advert.getSdkId(), this.advert.getAdvId(), this.advert.getAdId());
    }

    @Override
    public void onExpose() {
    }

    @Override
    public void onClose() {
        if (this.owner.loadCallback != null) {
            this.owner.loadCallback.onAdClosed();
        }
    }

    @Override
    public <T> void onClick(T response) {
        // A non-String response becomes empty and falls through to the plain click report.
        String adType = response instanceof String ? (String) response : "";
        if (!TextUtils.isEmpty(adType) && TextUtils.equals("gbgg", adType)) {
            ReaderNavigator.showVipAdvert(this.owner.activity, this.advert.getAdvId());
            return;
        }
        // "VIDEO" clicks carry the extra "adType:VIDEO" parameter.
        if (adType.equals("VIDEO")) {
            AdvertReporter.reportClickWithParams(this.owner.activity, this.advert.getAdvId(), this.advert, "adType:VIDEO");
        } else {
            AdvertReporter.reportClick(this.owner.activity, this.advert.getAdvId(), this.advert);
        }
    }
}
