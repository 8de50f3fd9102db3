package com.ixneren.ads.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvozo.ffmob.model.NatiAd;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;

/**
 * Loads one ad of a bookshelf slot and reports what its SDK callbacks (the BookShelf* listeners of
 * this package) tell: status 1 is a show, anything else an event with the given details.
 */
public class AdLoader {
    final Activity context;
    final String adPosition;
    final String pageTag;
    AdvertData currentAdvertData;
    NatiAd nativeAd;
    int upAndDown;
    private boolean loading;
    private AdActionListener listener;

    public AdLoader(Activity context, String adPosition, String pageTag) {
        this.context = context;
        this.adPosition = adPosition;
        this.pageTag = pageTag;
    }

    public void setAdActionListener(AdActionListener listener) {
        this.listener = listener;
    }

    public void startLoading(AdvertData advertData) {
        currentAdvertData = advertData;
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The load failed: the slot stops waiting and its listener hears of it. */
    void stopLoading() {
        loading = false;
        if (listener != null) {
            listener.error();
        }
    }

    /** The ad arrived and is shown. */
    void finishLoading() {
        loading = false;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private static void report(AdLoader loader, String position, AdvertData advertData, int status, String... desc) {
        if (advertData == null) {
            return;
        }
        if (status == 1) {
            AdReportUtil.reportShow(loader.context, position, advertData);
        } else {
            AdReportUtil.reportEvent(advertData, AdReportUtil.buildParams(advertData.getAdId(), desc));
        }
    }

    static void reportLoadStatus(AdLoader loader, String position, AdvertData advertData, int status, String... desc) {
        report(loader, position, advertData, status, desc);
    }

    static void reportVideoStatus(AdLoader loader, String position, AdvertData advertData, int status, String... desc) {
        report(loader, position, advertData, status, desc);
    }

    static void reportAdStatus(AdLoader loader, AdvertData advertData, int status, String... desc) {
        report(loader, loader.adPosition, advertData, status, desc);
    }

    /** On success the SDK's view is put into its container before the show is reported. */
    static void reportBannerStatus(AdLoader loader, Object source, RelativeLayout container, boolean success,
                                   AdvertData advertData, int status, String... desc) {
        if (success && source instanceof View && container != null && ((View) source).getParent() == null) {
            container.removeAllViews();
            container.addView((View) source, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        report(loader, loader.adPosition, advertData, status, desc);
    }

    static void reportAdClick(AdLoader loader, AdvertData advertData) {
        AdvertReporter.reportClick(loader.context, loader.adPosition, advertData);
        if (loader.listener != null) {
            loader.listener.onAdClick();
        }
    }
}
