package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;

import app.ads.model.NativeAd;

import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.view.ShelfAdController;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The bookshelf grid's ad item: its exposure, reported once per advert while it is visible, and a
 * tap, which opens the ad (through its SDK object when it has one) and lets the shelf ad move on.
 */
public final class AdDisplayUtils {

    private static final Map<AdvertData, Boolean> EXPOSED = Collections.synchronizedMap(new WeakHashMap<AdvertData, Boolean>());

    private AdDisplayUtils() {
    }

    public static void reportExposure(boolean visible, AdvertData ad, View adView) {
        if (!visible || ad == null || adView == null || EXPOSED.containsKey(ad)) {
            return;
        }
        EXPOSED.put(ad, Boolean.TRUE);
        Object extra = ad.getExtra();
        if (extra instanceof NatiAd) {
            ((NatiAd) extra).display();
        } else if (extra instanceof NativeAd) {
            ((NativeAd) extra).registerExposure(adView);
        }
        AdvertReporter.reportShow(adView.getContext(), ad.getAdvId(), ad);
    }

    public static void showAd(Activity activity, View rootView, AdvertData ad, ShelfAdController controller) {
        if (activity == null || activity.isFinishing() || ad == null) {
            return;
        }
        Object extra = ad.getExtra();
        if (extra instanceof NatiAd) {
            ((NatiAd) extra).click(activity);
        } else if (extra instanceof NativeAd && rootView != null) {
            ((NativeAd) extra).registerClick(rootView);
        } else {
            AdUrlUtils.openAdTarget(activity, ad, null);
        }
        AdvertReporter.reportClick(activity, ad.getAdvId(), ad);
        if (controller != null) {
            controller.scheduleShow(ad.getId());
        }
    }
}
