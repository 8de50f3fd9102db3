/*
 * Handles the show callback of the banner ad. Each show marks the plaque as shown and bumps a
 * counter on the banner view. Once enough shows have passed and the display limits allow, the
 * aggregation entry slides in and the show is recorded. A delayed task slides it back out five
 * seconds later.
 */
package com.zalratec.view;

import android.view.View;

import com.ixneren.ads.listener.AdCallback;
import com.ixneren.reader.ui.util.AdShowStats;
import com.obsalio.bookreader.manager.style.StyleManager;

class BannerAdListener implements AdCallback {
    final ReaderBannerView bannerView;

    BannerAdListener(ReaderBannerView view) {
        this.bannerView = view;
    }


    @Override
    public void onShow() {
        bannerView.plaqueShown = true;
        // bannerHeight acts as a show counter here: it grows by one per show and returns to 0 when
        // the aggregation entry appears.
        ++bannerView.bannerHeight;
        if (bannerView.showDefaultImage) {
            bannerView.defaultImage.setBackgroundColor(StyleManager.instance().getReaderBgColor(bannerView.context));
        }

        int showCount = AdShowStats.getInstance().getShowCount(bannerView.adSlot);
        // Example: with getDaic of 3 and the other limits met, the third show since the last reset
        // passes, so the entry appears at most once every three shows.
        if (bannerView.currentAd != null && showCount < bannerView.currentAd.getDast() && bannerView.currentAd.getDaic() <= bannerView.bannerHeight && AdShowStats.getInstance().getDailyCount("GG-99") < 10) {
            bannerView.aggrLayout.setVisibility(View.VISIBLE);
            bannerView.aggrLayout.setOnClickListener(new AggregationOpenClickListener(this));
            bannerView.slideInAnimator.start();
            AdShowStats.getInstance().addShowCount(bannerView.adSlot);
            bannerView.bannerHeight = 0;
            bannerView.mainHandler.postDelayed(new BannerAnimationStarter(this), 5000L);
        }

    }

    @Override
    public void onClosed() {
    }

    @Override
    public boolean isIntercepted() {
        return false;
    }
}
