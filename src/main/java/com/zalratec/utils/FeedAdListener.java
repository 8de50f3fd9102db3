/*
 * Success writes a show event through reportEventBool; failure hides the close button, writes a
 * failure event, marks the advert shown, reports a load-error point and logs the SDK response, all
 * using response[0] as the message; completion stores the real ad name and calls onAdFinished;
 * close opens the VIP center; close and click notify the optional AdActionListener.
 */
package com.zalratec.utils;

import android.view.View;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.listener.AdActionListener;
import com.ixneren.ads.utils.AdFreeChecker;
import com.ixneren.ads.utils.AdvertReporter;
import com.ixneren.ads.utils.point.AdPointReporter;
import com.ixneren.reader.ui.ReaderNavigator;

import ads.mediation.core.loader.event.AdEventListener;

/**
 * Relays mediation events for one insert ad to its AdLoader. Each instance stays bound
 * to the advert and optional listener it was built with.
 */
class FeedAdListener implements AdEventListener {
    final AdLoader owner;
    final AdvertData advert;
    final AdActionListener listener;

    FeedAdListener(AdLoader owner, AdvertData advert, AdActionListener listener) {
        this.owner = owner;
        this.advert = advert;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object... response) {
        // true with type 1 marks a show; onError passes false with type 0.
        AdLoader.reportEventBool(this.owner, this.advert, true, 1, "");
    }

    @Override
    public void onError(Object... response) {
        // The close button is hidden as soon as the load fails, before any reporting runs.
        this.owner.closeButton.setVisibility(View.GONE);
        AdLoader.reportEventBool(this.owner, this.advert, false, 0, response[0].toString());
        AdLoader.markAdShown(this.owner, this.advert.getAdId(), this.advert);
        try {
            // Exceptions here are printed so logResponseSdk still runs.
            AdPointReporter.getInstance().reportLoadError(response[0].toString(), this.owner.pageId, this.advert.getPostId(), this.advert.getAdName(), this.owner.sdkId, this.owner.adName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdvertReporter.logResponseSdk(this.advert.getAdvId(), this.advert.getSdkId(), 1, response[0].toString());
    }

    @Override
    public void onComplete(Object... response) {
        // The name from response[0] is set before onAdFinished is called.
        this.advert.setAdRealName(response[0].toString());
        AdLoader.onAdFinished(this.owner, this.advert);
    }

    @Override
    public void onClose() {
        ReaderNavigator.openVipCenterFromAd(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
    }

    @Override
    public <T> void onClick(T response) {
        AdvertReporter.reportClick(this.owner.activity, this.owner.pageId, this.advert);
        if (this.listener != null) {
            this.listener.onAction();
        }
        // The page is marked ad-free only when owner.matchedFilter is set; the click report and
        // listener run regardless.
        if (this.owner.matchedFilter) {
            AdFreeChecker.markAdFree(this.owner.pageId);
        }
    }
}
