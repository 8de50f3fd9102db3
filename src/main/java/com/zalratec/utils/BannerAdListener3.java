/*
 * Relays one chapter ad's events for AdvertSdkLoader, bound to one advert, container and callback.
 * Success and error become show and failure events through reportAdEvent; completion records the
 * real ad name, may report a click point, then reports the point and styles the container; close
 * opens the VIP center; click notifies the AdvertCallback and reports the click.
 */
package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import app.ad.toutiao.ToutiaoChapterListener;

class BannerAdListener3 implements ToutiaoChapterListener {
    final AdvertSdkLoader host;
    final AdvertData advert;
    final RelativeLayout container;
    final AdvertCallback clickListener;

    BannerAdListener3(AdvertSdkLoader host, AdvertData advert, RelativeLayout container, AdvertCallback clickListener) {
        this.host = host;
        this.advert = advert;
        this.container = container;
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object... response) {
        AdvertSdkLoader.reportAdEvent(this.host, this.advert, 1, new String[0]);
    }

    @Override
    public void onError(Object... response) {
        // response[1] must be the error text as a String.
        AdvertSdkLoader.reportAdEvent(this.host, this.advert, 0, (String) response[1]);
    }

    @Override
    public void onComplete(Object... response) {
        // Stored first so the point reports below carry the real name from response[0].
        this.advert.setAdRealName(response[0].toString());
        // Only text that parses as true, such as "true" or "TRUE", reports the click point; "1" or
        // "false" skips it.
        if (Boolean.parseBoolean(response[1].toString())) {
            try {
                AdPointReporter.getInstance().reportAdClick(this.host.advId, this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdvertSdkLoader.reportPoint(this.host, this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
        AdvertSdkLoader.applyBannerStyle(this.host, this.container);
    }

    @Override
    public void onExpose() {
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(this.host.activity, this.host.advId, this.advert);
    }

    @Override
    public <T> void onClick(T response) {
        this.clickListener.onClick(this.advert);
        AdvertReporter.reportClick(this.host.activity, this.host.advId, this.advert);
    }
}
