/*
 * Receives the result of one ad load for a carousel slot. A loaded item becomes an ad card, while
 * a null item removes the slot, schedules a refresh and reports the failure.
 */
package com.ixneren.reader.index.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;
import com.ixneren.ads.utils.AdvertReporter;

class AdLoadCallback implements AdLoadListener {

    final BoardCarouselBannerView owner;
    final AdvertData advert;

    AdLoadCallback(BoardCarouselBannerView owner, AdvertData advert) {
        this.owner = owner;
        this.advert = advert;
    }

    @Override
    public void onAdLoaded(AdItem adItem, int requestNum) {
        // Results that arrive after the carousel was emptied are dropped, so no card is added to a
        // cleared view.
        if (null == owner.displayItems || owner.displayItems.isEmpty()) {
            return;
        }
        if (null != adItem) {
            owner.addAdCard(advert, adItem);
        } else {
            owner.removeAd(advert);
            owner.scheduleAdRefresh(advert);
            AdvertReporter.reportFail(advert.getAdvId(), advert);
            AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, requestNum + "");
        }
    }
}
