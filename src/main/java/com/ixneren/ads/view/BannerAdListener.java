/*
 * Visibility callback for the banner view: onClick marks the ad closed, hides the view and
 * destroys its bannerAd, and onShow clears the flag and shows the view.
 */
package com.ixneren.ads.view;

import android.view.View;

import com.ixneren.ads.utils.AdDisplayHelper;

class BannerAdListener implements AdDisplayHelper.AdVisibilityListener {
    final AdvtisementBannerView bannerView;

    BannerAdListener(AdvtisementBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick() {
        bannerView.adClosed = true;
        bannerView.setVisibility(View.GONE);
        // Clearing bannerAd after destroy makes a second close skip destroy.
        if (bannerView.bannerAd != null) {
            bannerView.bannerAd.destroy();
            bannerView.bannerAd = null;
        }
    }

    @Override
    public void onShow() {
        bannerView.adClosed = false;
        bannerView.setVisibility(View.VISIBLE);
    }
}
