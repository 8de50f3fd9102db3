package com.ixneren.reader.index.newboard.view;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.ads.ttapi.AdItem;
import com.ixneren.ads.ttapi.AdLoadListener;
import com.ixneren.ads.utils.AdvertReporter;

class AdvertLoadCallback implements AdLoadListener {
    final NewBoardCarouselBannerView carouselView;
    final AdvertData advert;

    AdvertLoadCallback(NewBoardCarouselBannerView carouselView, AdvertData advert) {
        this.carouselView = carouselView;
        this.advert = advert;
    }

    @Override
    public void onAdLoaded(AdItem ad, int code) {
        // Results that arrive after the carousel's items are gone are ignored, even a successful
        // ad.
        if (carouselView.displayItems == null || carouselView.displayItems.isEmpty()) {
            return;
        }
        if (ad != null) {
            carouselView.updateAd(advert, ad);
            return;
        }
        // A null ad counts as a failed load: its page is dropped and a fallback shown, then the
        // failure and code are reported.
        carouselView.removeAd(advert);
        carouselView.scheduleAdRefresh(advert);
        AdvertReporter.reportFail(advert.getAdvId(), advert);
        AdvertReporter.logResponseSdk(advert.getAdvId(), advert.getSdkId(), 1, "" + code);
    }
}
