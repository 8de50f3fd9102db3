/*
 * Handles Vivo close-listener events for one advert by reporting through the shared
 * AdvertSdkLoader, restyling the container and navigating. onClose opens the VIP centre, and
 * onReady notifies the AdvertCallback and reports a click. onFail sends status 1, and onShow sends
 * status 0 with its second argument's text. onClick stores the first argument as the advert's real
 * name, then reportPoint reads it back and the container is restyled.
 */
package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import app.ad.vivo.VivoCloseListener;

class NativeAdCallback2 implements VivoCloseListener {
    final AdvertSdkLoader loader;
    final AdvertData advert;
    final AdvertCallback listener;
    final RelativeLayout container;

    NativeAdCallback2(AdvertSdkLoader advertSdkLoader, AdvertData advertData, RelativeLayout relativeLayout, AdvertCallback advertCallback) {
        this.loader = advertSdkLoader;
        this.advert = advertData;
        this.container = relativeLayout;
        this.listener = advertCallback;
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(this.loader.activity, this.loader.advId, this.advert);
    }

    @Override
    public <T> void onReady(T t) {
        this.listener.onClick(this.advert);
        AdvertReporter.reportClick(this.loader.activity, this.loader.advId, this.advert);
    }

    @Override
    public void onFail(Object... objs) {
        this.loader.reportAdEvent(this.advert, 1, new String[0]);
    }

    @Override
    public void onShow(Object... objs) {
        // Needs at least two arguments with a non-null second one. Its text becomes both the event
        // detail and the code 1 SDK response message, logged under the advert's own advId.
        this.loader.reportAdEvent(this.advert, 0, objs[1].toString());
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, objs[1].toString());
    }

    @Override
    public void onClick(Object... objs) {
        // Must come before reportPoint, which reads the name back through getAdRealName, and needs
        // a non-null first argument.
        this.advert.setAdRealName(objs[0].toString());
        this.loader.reportPoint(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
        this.loader.applyBannerStyle(this.container);
    }
}
