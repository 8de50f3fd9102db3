/*
 * Forwards GDT loader events for one advert to the shared AdvertSdkLoader for reporting, container
 * styling and navigation. Each instance holds the loader, the advert, the caller's AdvertCallback
 * and the RelativeLayout container given at construction, and the handlers read loader.activity
 * and loader.advId. onFail reports status 1 and onClick4 reports status 0 with a message. onShow
 * logs an SDK response with code 2 and onClick restyles the container. onReward notifies the
 * callback and reports a click, onReady opens the VIP centre, and onShow4, onError and onClose do
 * nothing.
 */
package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import gdt.loader.GdtEventListener;

class AdvertCallback2 implements GdtEventListener {
    final AdvertSdkLoader loader;
    final AdvertData advert;
    final AdvertCallback listener;
    final RelativeLayout container;

    AdvertCallback2(AdvertSdkLoader advertSdkLoader, AdvertData advertData, AdvertCallback advertCallback, RelativeLayout relativeLayout) {
        this.loader = advertSdkLoader;
        this.advert = advertData;
        this.listener = advertCallback;
        this.container = relativeLayout;
    }

    @Override
    public void onShow4(Object... objs) {
    }

    @Override
    public void onFail(Object... objs) {
        // An empty varargs array means failure status 1 is reported with no detail strings.
        this.loader.reportAdEvent(this.advert, 1, new String[0]);
    }

    @Override
    public void onError(Object... objs) {
    }

    @Override
    public void onShow(Object... objs) {
        // Logs under the loader's advId, while onClick4 logs under the advert's own advId.
        AdvertReporter.logResponseSdk(this.loader.advId, this.advert.getSdkId(), 2, "");
    }

    @Override
    public void onClose(Object... objs) {
    }

    @Override
    public void onClick(Object... objs) {
        loader.applyBannerStyle(this.container);
    }

    @Override
    public void onClick4(Object... objs) {
        // The first argument, if any, carries the error message
        String toString;
        // A null or empty argument list gives an empty message, so the calls below never receive
        // null.
        if (objs == null || objs.length <= 0) {
            toString = "";
        } else {
            // A null first element makes toString throw, and the catch turns that into an empty
            // message as well.
            try {
                toString = objs[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                toString = "";
            }
        }
        // The same text goes to both the loader's status 0 event and the SDK response log with
        // code 1.
        this.loader.reportAdEvent(this.advert, 0, toString);
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, toString);
    }

    @Override
    public void onReward(Object... objs) {
        this.listener.onClick(this.advert);
        AdvertReporter.reportClick(this.loader.activity, this.loader.advId, this.advert);
    }

    @Override
    public <T> void onReady(T t) {
        ReaderNavigator.openVipCenterFromAd(this.loader.activity, this.loader.advId, this.advert);
    }
}
