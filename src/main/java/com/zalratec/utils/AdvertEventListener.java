/*
 * Relays Baidu loader events for one advert to the shared AdvertSdkLoader for reports, container
 * styling and navigation. The constructor supplies the loader, whose activity and advId the
 * handlers read, plus the advert, the RelativeLayout container and the AdvertCallback. onClick
 * takes the ad's real name and a flag, and stores the name on the advert before the point reports
 * read it back. onFail and onShow send statuses 1 and 0, and onClick2 reports a message. onError
 * opens the VIP centre, and onReady notifies the callback and reports a click.
 */
package com.zalratec.utils;

import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdvertCallback;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;
import baidu.loader.BaiduEventListener;

class AdvertEventListener implements BaiduEventListener {
    final AdvertSdkLoader loader;
    final AdvertData advert;
    final AdvertCallback listener;
    final RelativeLayout container;

    AdvertEventListener(AdvertSdkLoader advertSdkLoader, AdvertData advertData, RelativeLayout relativeLayout, AdvertCallback advertCallback) {
        this.loader = advertSdkLoader;
        this.advert = advertData;
        this.container = relativeLayout;
        this.listener = advertCallback;
    }

    @Override
    public void onFail(Object... objs) {
        this.loader.reportAdEvent(this.advert, 1, new String[0]);
    }

    @Override
    public void onShow(Object... objs) {
        // One empty string serves as both the status 0 event detail and the code 2 response
        // message.
        String str = "";
        this.loader.reportAdEvent(this.advert, 0, str);
        AdvertReporter.logResponseSdk(this.loader.advId, this.advert.getSdkId(), 2, str);
    }

    @Override
    public void onShow2(Object... objs) {
    }

    @Override
    public void onClick(Object... objs) {
        // Needs at least two non-null arguments, and the real name must be set here because both
        // reports below read it through getAdRealName.
        this.advert.setAdRealName(objs[0].toString());
        // The second argument is a flag telling whether to report the point as well
        if (Boolean.parseBoolean(objs[1].toString())) {
            // Catching here lets reportPoint and applyBannerStyle still run if the singleton
            // report throws.
            try {
                AdPointReporter.getInstance().reportShow(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whatever the flag was, so with a true flag the point is reported twice by different
        // reporters.
        this.loader.reportPoint(this.advert.getAdvId(), this.advert.getPostId(), this.advert.getAdName(), this.advert.getSdkId(), this.advert.getAdRealName());
        loader.applyBannerStyle(this.container);
    }

    @Override
    public void onClick2(Object... objs) {
        // The first argument, if any, carries the error message
        String toString;
        // A null or empty argument list gives an empty message; a null first element is caught
        // below and also gives an empty message.
        if (objs == null || objs.length <= 0) {
            toString = "";
        } else {
            try {
                toString = objs[0].toString();
            } catch (Exception e) {
                e.printStackTrace();
                toString = "";
            }
        }
        // The same text goes to the status 0 event and the code 1 response log under the advert's
        // own advId.
        this.loader.reportAdEvent(this.advert, 0, toString);
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, toString);
    }

    @Override
    public void onError(Object... objs) {
        ReaderNavigator.openVipCenterFromAd(this.loader.activity, this.loader.advId, this.advert);
    }

    @Override
    public <T> void onReady(T t) {
        this.listener.onClick(this.advert);
        AdvertReporter.reportClick(this.loader.activity, this.loader.advId, this.advert);
    }
}
